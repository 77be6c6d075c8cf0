package com.selnoto.juan.mathtraininggame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Random;

/**
 * Training screen: four targets each show an expression, four buttons show the shuffled results,
 * and the player must press the button whose result belongs to the lit target. Per-operation
 * progress lives in a Jugador stored as JSON in SharedPreferences.
 */
public class Entrenamiento extends AppCompatActivity {

    private Runnable tiro;
    private float x1,y1,x2,y2,x3,y3,x4,y4,xt,yt;
    private ImageView d1,d2,d3,d4,ener,prog,dt,cint;
    private Button b1,b2,b3,b4;
    private int width,height;
    private int bt,lt,st;
    private AutoFitText t1,t2,t3,t4,tiempo;
    SharedPreferences preferencias;
    private SharedPreferences.Editor editor;
    Jugador aJu;
    Context context = this;
    private int iJug;
    private boolean movt=false;
    private int operacion;//=1 sumas, =2 restas, =3 multiplicacion
    /**
     * Always a permutation of 1..4: matrizb[m] is the button that shows the answer for target slot
     * m (diana m+1, text t(m+1)).
     */
    private int matrizb[]={1,2,3,4};
    private ArrayList<Integer> mataux = new ArrayList<>();
    private int repi;//lleva la cuentadel paso reciclado por la seguidilla de la cuenta atras
    /**
     * pausado is set while the screen is paused. The countdown then stops at its next tick and
     * sets parado, and onResume starts it again from the second it showed.
     */
    private boolean pausado=false,parado=false;
    /**
     * Seconds per target, and the first value the clock shows.
     */
    private final int TIEMPO = 10;
    private float recoArma;
    private float corredorx[]={1,2,3,4};//por corredor sus coordenadas x,y
    private float corredory[]={1,2,3,4};
    private int factorizq[]={0,0,0,0};//los factores de la izquierda
    private int factorder[]={0,0,0,0};//los factores de la derecha
    /**
     * Under the rules below, falla is remaining energy (1..5, reset to 5 on reaching 0), aciertos
     * is 0..8, disp is 1..5 and nivel is at least 1. corrb is the lit target, 1..4.
     */
    private int falla,aciertos,nivel,disp,cinto,corrb,time;
    private Random aleatorio ;
    MediaPlayer flecha, impactoflecha,subecinto,bajacinto;

    /**
     * The Random is seeded from the clock. aJu is replaced by the stored player in onCreate.
     */
    public Entrenamiento() {
        this.repi=0;
        aJu = new Jugador();
        aleatorio = new Random(System.currentTimeMillis());
    }

    /**
     * Needs a stored "Jugador" JSON and "operacion" in 1..3. Other values leave nivel and disp at
     * 0, and expoRand(0) then throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrenamiento);
        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor = preferencias.edit();
        editor.commit();
        Gson gson = new Gson();
        String sJu = preferencias.getString("Jugador","");
        // Gson returns null for the empty default, so the getters below would throw if no player
        // was saved.
        aJu = gson.fromJson(sJu, Jugador.class);
        iJug = preferencias.getInt("indJug",0);
        operacion = preferencias.getInt("operacion",1);

        switch (operacion){
            case 1://mas
                falla=aJu.getFallamas();
                aciertos=aJu.getAciertosmas();
                nivel=aJu.getNivelmas();
                disp=aJu.getDispmas();
                cinto=aJu.getCintomas();
                break;
            case 2://menos
                falla=aJu.getFallamenos();
                aciertos=aJu.getAciertosmenos();
                nivel=aJu.getNivelmenos();
                disp=aJu.getDispmenos();
                cinto=aJu.getCintomenos();
                break;
            case 3://por
                falla=aJu.getFallapor();
                aciertos=aJu.getAciertospor();
                nivel=aJu.getNivelpor();
                disp=aJu.getDisppor();
                cinto=aJu.getCintopor();
                break;
        }

        this.d1 = findViewById(R.id.diana1);
        this.d2 = findViewById(R.id.diana2);
        this.d3 = findViewById(R.id.diana3);
        this.d4 = findViewById(R.id.diana4);
        this.ener = findViewById(R.id.energia);
        this.cint = findViewById(R.id.cinturon);
        this.prog = findViewById(R.id.progreso);
        this.dt = findViewById(R.id.tiro);
        this.b1 = findViewById(R.id.b1);
        this.b2 = findViewById(R.id.b2);
        this.b3 = findViewById(R.id.b3);
        this.b4 = findViewById(R.id.b4);
        this.t1 = findViewById(R.id.t1);
        this.t2 = findViewById(R.id.t2);
        this.t3 = findViewById(R.id.t3);
        this.t4 = findViewById(R.id.t4);
        this.tiempo = findViewById(R.id.tiempo);

        this.flecha = MediaPlayer.create(this, R.raw.flecha250);
        this.impactoflecha = MediaPlayer.create(this, R.raw.impactodeflecha);
        this.subecinto = MediaPlayer.create(this, R.raw.sound17);
        this.bajacinto = MediaPlayer.create(this, R.raw.sound110);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);// Recupero el ancho y alto del dispositivo en pixeles
        width = size.x;//width es el ancho en pixeles del dispositivo en orientacion vertical
        height = size.y;//height la altura en px del dispositivo en orientacion vertical

        // 7.6666665 is about 23/3. With paso = 4/3 of a side, column 5 ends at 5*paso + lado =
        // 23/3*lado = width. Example: width 1080 gives lado ≈ 140.9 and paso ≈ 187.8, so column 5
        // starts at about 939.1 and ends at 1080.
        float lado = width/7.6666665F;//lado de las dianas y botones en px
        this.bt = Math.round(lado);//int de tamaño del lado de la imagen de los botones y dianas
        float medio = lado/2;//medio lado de la imagen de diana
        int medioLado = Math.round(medio);
        this.recoArma = lado*4;//altura del reconocimiento de ubicacion del arma en referencia al punto 0,0 curva
        float tercio = lado/3;
        float paso = lado+tercio;//separacion entre columnas

        // Targets sit in columns 1..4, half a side below the top. Buttons, energy and belt use
        // columns 0 and 5.
        x1 = 1*paso;   //ordenadas de las dianas
        y1 = medio;
        x2 = 2*paso;
        y2 = medio;
        x3 = 3*paso;
        y3 = medio;
        x4 = 4*paso;
        y4 = medio;

        this.d1.setX(x1);
        this.d1.setY(y1);
        this.d2.setX(x2);
        this.d2.setY(y2);
        this.d3.setX(x3);
        this.d3.setY(y3);
        this.d4.setX(x4);
        this.d4.setY(y4);

        this.b1.setX(0*paso);
        this.b2.setX(0*paso);
        this.b3.setX(5*paso);
        this.b4.setX(5*paso);
        // The x values are reused as distances from the bottom edge: b1/b3 sit 4*paso above it and
        // b2/b4 sit 3*paso above it.
        this.b1.setY(height-x4);
        this.b2.setY(height-x3);
        this.b3.setY(height-x4);
        this.b4.setY(height-x3);
        this.ener.setX(0);
        this.ener.setY(tercio);
        this.cint.setX(5*paso);
        this.cint.setY(tercio);
        this.prog.setX(5*paso);
        this.prog.setY(tercio);

        this.t1.setX(1*paso);
        this.t1.setY(0);
        this.t2.setX(2*paso);
        this.t2.setY(0);
        this.t3.setX(3*paso);
        this.t3.setY(0);
        this.t4.setX(4*paso);
        this.t4.setY(0);
        this.tiempo.setX(5*paso);
        this.tiempo.setY(paso);

        this.b1.setMinimumWidth(0);
        this.b2.setMinimumWidth(0);
        this.b3.setMinimumWidth(0);
        this.b4.setMinimumWidth(0);
        this.t1.setMinimumWidth(0);
        this.t2.setMinimumWidth(0);
        this.t3.setMinimumWidth(0);
        this.t4.setMinimumWidth(0);
        this.tiempo.setMinimumWidth(0);

        this.b1.setWidth(bt);
        this.b2.setWidth(bt);
        this.b3.setWidth(bt);
        this.b4.setWidth(bt);
        this.t1.setWidth(bt);
        this.t2.setWidth(bt);
        this.t3.setWidth(bt);
        this.t4.setWidth(bt);
        this.tiempo.setWidth(bt);

        this.t1.setHeight(medioLado);
        this.t2.setHeight(medioLado);
        this.t3.setHeight(medioLado);
        this.t4.setHeight(medioLado);
        this.tiempo.setHeight(bt);

        tiempo.setText(""+TIEMPO);
        time=TIEMPO;

        this.dt.setImageDrawable(resizeImage(this, R.drawable.shuriken, bt, bt));
        // Parks the shuriken just off the bottom-right corner, which is how it is hidden between
        // throws.
        dt.setX(width+bt);
        dt.setY(height+bt);

        // Must run after nivel and disp are loaded, because they bound the factors. blancos() runs
        // last because it starts the countdown.
        Reacomoda();

        // Values are 1..4, matching the diana numbers.
        corrb = aleatorio.nextInt(4)+1;//selecciona un corredor al azar
        blancos();
    }
/*****************************************************************************************************************************************************/
/*****************************************************************************************************************************************************/

    @Override
    protected void onPause(){//pause comprende stop. Ambos se activan en algun momento antes de cerrar la applicacion
        pausado=true;
        // Writes only the "Jugador" key. guardaJu() also writes the per-player "vJug" copy.
        Gson gson = new Gson();
        switch (operacion){
            case 1://mas
                aJu.setFallamas(falla);
                aJu.setAciertosmas(aciertos);
                aJu.setNivelmas(nivel);
                aJu.setDispmas(disp);
                aJu.setCintomas(cinto);
                break;
            case 2://menos
                aJu.setFallamenos(falla);
                aJu.setAciertosmenos(aciertos);
                aJu.setNivelmenos(nivel);
                aJu.setDispmenos(disp);
                aJu.setCintomenos(cinto);
                break;
            case 3://por
                aJu.setFallapor(falla);
                aJu.setAciertospor(aciertos);
                aJu.setNivelpor(nivel);
                aJu.setDisppor(disp);
                aJu.setCintopor(cinto);
                break;
        }
        String sJug = gson.toJson(aJu);
        editor.putString("Jugador",sJug);
        editor.commit();
        super.onPause();
    }

    /**
     * A throw still in flight may end after this. Its sounds are then skipped, since a released
     * player cannot start.
     */
    @Override
    protected void onDestroy(){
        flecha.release();
        impactoflecha.release();
        subecinto.release();
        bajacinto.release();
        super.onDestroy();
    }

    @Override
    protected void onResume(){
        super.onResume();
        pausado=false;
        if(parado){
            parado=false;
            cuentaAtras();
        }
    }
    /*****************************************************************************************************************************************************/
    private void guardaJu(){
        // Copies the live counters back into the slot of the current operation. It stores the
        // result under both the current-player key and "vJug"+iJug. commit() writes synchronously.
        Gson gson = new Gson();
        switch (operacion){
            case 1://mas
                aJu.setFallamas(falla);
                aJu.setAciertosmas(aciertos);
                aJu.setNivelmas(nivel);
                aJu.setDispmas(disp);
                aJu.setCintomas(cinto);
                break;
            case 2://menos
                aJu.setFallamenos(falla);
                aJu.setAciertosmenos(aciertos);
                aJu.setNivelmenos(nivel);
                aJu.setDispmenos(disp);
                aJu.setCintomenos(cinto);
                break;
            case 3://por
                aJu.setFallapor(falla);
                aJu.setAciertospor(aciertos);
                aJu.setNivelpor(nivel);
                aJu.setDisppor(disp);
                aJu.setCintopor(cinto);
                break;
        }
        String sJug = gson.toJson(aJu);
        editor.putString("Jugador",sJug);
        editor.putString("vJug"+iJug,sJug);
        editor.commit();
    }

    /*****************************************************************************************************************************************************/
    public static Drawable resizeImage(Context context, int resourceId, int desiredWidth, int desiredHeight) {

        // Decodes the resource again on every call. blancos() calls this for every image each
        // round.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The two axes are scaled independently, so aspect ratio is not kept. For example, 300x200
        // to 140x140 scales by about 0.467 and 0.7.
        matrix.postScale((float) desiredWidth / width, (float) desiredHeight / height);

        Bitmap scaledBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(context.getResources(), scaledBmp);
    }
    /*****************************************************************************************************************************************************/
    private void Reacomoda(){//posiciona los proximos blancos
        // Builds a new set of four expressions and deals their results onto the buttons in random
        // order.
        int r=0,m=0,n=0;
        // Draws 1..4 without replacement: at step m one of the m remaining values is removed, so
        // matrizb ends as a permutation.
        mataux.clear();mataux.add(1);mataux.add(2);mataux.add(3);mataux.add(4); //usamos la matriz row de enteros
        for(m=4;m>0;m--){
            r=aleatorio.nextInt(m);
            matrizb[m-1]=devuelve(r);//desordeno los botones //usamos la matriz row de enteros
        }
        // This must come after the shuffle, because expoRand() clears and refills mataux.
        for(m=0;m<4;m++){//asigno 4 factores izquierdos
            factorizq[m] = expoRand(nivel*5);//entre 1 y (nivel*5)
            factorder[m]=expoRand(disp);//factor der entre 1 y disp
            // Keeping the left factor at least as large as the right one makes differences never
            // negative. Otherwise m is stepped back and the slot is drawn again.
            if (factorizq[m]<factorder[m]){//factor der mayor que el izq?? verifico
                m--;
            }
            else {
                // Each earlier slot with the same result steps m back so this slot is redrawn. The
                // four buttons are meant to show different answers.
                for(n=0;n<m;n++){//verifico que los resultados no sean iguales
                    switch (operacion){
                        case 1://mas
                            if((factorizq[m]+factorder[m])==(factorizq[n]+factorder[n] )){//verifica que la suma de los factores dos blancos cualquiera no sea igual
                                m--;
                            }
                            break;
                        case 2://menos
                            if((factorizq[m]-factorder[m])==(factorizq[n]-factorder[n] )){//verifica que las restas no sean iguales
                                m--;
                            }
                            break;
                        case 3://por
                            if((factorizq[m]*factorder[m])==(factorizq[n]*factorder[n] )){//verifica que los productos no sean iguales
                                m--;
                            }
                            break;
                    }
                }
            }
        }
        String cadena="+";
        switch (operacion){//pone el string para imprimir
            case 1://mas
                cadena="+";
                break;
            case 2://menos
                cadena="-";
                break;
            case 3://por
                cadena="x";
                break;
        }
        t1.setText(factorizq[0]+cadena+factorder[0]);
        t2.setText(factorizq[1]+cadena+factorder[1]);
        t3.setText(factorizq[2]+cadena+factorder[2]);
        t4.setText(factorizq[3]+cadena+factorder[3]);

        // Slot m's result goes on button matrizb[m]. Later, queCorredor() reverses this mapping.
        for (m=0;m<4;m++){//operaciones segun el signo de la operacion
            switch (matrizb[m]){
                case 1:
                    switch (operacion){//operaciones segun el signo de la operacion
                        case 1://mas
                            b1.setText(""+(factorizq[m]+factorder[m]));
                            break;
                        case 2://menos
                            b1.setText(""+(factorizq[m]-factorder[m]));
                            break;
                        case 3://por
                            b1.setText(""+(factorizq[m]*factorder[m]));
                            break;
                    }
                    break;
                case 2:
                    switch (operacion){//operaciones segun el signo de la operacion
                        case 1://mas
                            b2.setText(""+(factorizq[m]+factorder[m]));
                            break;
                        case 2://menos
                            b2.setText(""+(factorizq[m]-factorder[m]));
                            break;
                        case 3://por
                            b2.setText(""+(factorizq[m]*factorder[m]));
                            break;
                    }
                    break;
                case 3:
                    switch (operacion){//operaciones segun el signo de la operacion
                        case 1://mas
                            b3.setText(""+(factorizq[m]+factorder[m]));
                            break;
                        case 2://menos
                            b3.setText(""+(factorizq[m]-factorder[m]));
                            break;
                        case 3://por
                            b3.setText(""+(factorizq[m]*factorder[m]));
                            break;
                    }
                    break;
                case 4:
                    switch (operacion){//operaciones segun el signo de la operacion
                        case 1://mas
                            b4.setText(""+(factorizq[m]+factorder[m]));
                            break;
                        case 2://menos
                            b4.setText(""+(factorizq[m]-factorder[m]));
                            break;
                        case 3://por
                            b4.setText(""+(factorizq[m]*factorder[m]));
                            break;
                    }
                    break;
            }
        }//fin for
    }
    /*****************************************************************************************************************************************************/
    private int devuelve(int s){
        // Removes and returns the value at index s, so the list shrinks by one per call. s must be
        // below the current size.
        int aux= mataux.get(s);
        mataux.remove(s);
        return aux;
    }
/*****************************************************************************************************************************************************/
    private void seteoxyt(int b){//ordenanda x y del shuriken
        //blanco a donde tirara el shuriken
        int n;
        // Finds the slot whose answer is on button b. Since matrizb is a permutation of 1..4, a
        // match is always found.
        for (n=0;n<4;n++)
            if (matrizb[n] == b)//si el blanco coincide con el corredor
                break;//sale con la n indicando el corredor

        // The shuriken starts under that slot's target column, at height 4*lado.
        switch (n) {
            case 0://el corredor es 1
                xt = x1;
                yt = recoArma;
                break;
            case 1://el corredor es 2
                xt = x2;
                yt = recoArma;
                break;
            case 2://el corredor es 3
                xt = x3;
                yt = recoArma;
                break;
            case 3://el corredor es 4
                xt = x4;
                yt = recoArma;
                break;
        }
    }
    /*****************************************************************************************************************************************************/
    private void blancos(){
        // Starts a round: the lit target, energy, progress and belt images are drawn and the clock
        // restarts. Each call starts another countdown chain.
        d1.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));//todas las dianas en base
        d2.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));
        d3.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));
        d4.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));

        switch (corrb){//el corredor sobre blanco que aparece
            case 1:
                d1.setImageDrawable(resizeImage(this, R.drawable.diana, bt, bt));
                break;
            case 2:
                d2.setImageDrawable(resizeImage(this, R.drawable.diana, bt, bt));
                break;
            case 3:
                d3.setImageDrawable(resizeImage(this, R.drawable.diana, bt, bt));
                break;
            case 4:
                d4.setImageDrawable(resizeImage(this, R.drawable.diana, bt, bt));
                break;
        }

        // Only the listed values have images. Any other value leaves the previous image in place.
        switch (falla){//la barra de vida
            case 0:
                ener.setImageDrawable(resizeImage(this, R.drawable.energia0, bt, bt));
                break;
            case 1:
                ener.setImageDrawable(resizeImage(this, R.drawable.energia1, bt, bt));
                break;
            case 2:
                ener.setImageDrawable(resizeImage(this, R.drawable.energia2, bt, bt));
                break;
            case 3:
                ener.setImageDrawable(resizeImage(this, R.drawable.energia3, bt, bt));
                break;
            case 4:
                ener.setImageDrawable(resizeImage(this, R.drawable.energia4, bt, bt));
                break;
            case 5:
                ener.setImageDrawable(resizeImage(this, R.drawable.energia5, bt, bt));
                break;
        }

        switch (aciertos){//la barra de avance
            case 0:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso0, bt, bt));
                break;
            case 1:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso1, bt, bt));
                break;
            case 2:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso2, bt, bt));
                break;
            case 3:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso3, bt, bt));
                break;
            case 4:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso4, bt, bt));
                break;
            case 5:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso5, bt, bt));
                break;
            case 6:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso6, bt, bt));
                break;
            case 7:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso7, bt, bt));
                break;
            case 8:
                prog.setImageDrawable(resizeImage(this, R.drawable.progreso9, bt, bt));
                break;
        }

        switch (operacion){
            case 1://mas
                switch (cinto){//el cinturon
                    case 0:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas0, bt, bt));
                        break;
                    case 1:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas1, bt, bt));
                        break;
                    case 2:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas2, bt, bt));
                        break;
                    case 3:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas3, bt, bt));
                        break;
                    case 4:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas4, bt, bt));
                        break;
                    case 5:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas5, bt, bt));
                        break;
                    case 6:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas6, bt, bt));
                        break;
                    case 7:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas7, bt, bt));
                        break;
                    case 8:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas8, bt, bt));
                        break;
                    case 9:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmas9, bt, bt));
                        break;
                }
                break;
            case 2://menos
                switch (cinto){//el cinturon
                    case 0:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos0, bt, bt));
                        break;
                    case 1:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos1, bt, bt));
                        break;
                    case 2:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos2, bt, bt));
                        break;
                    case 3:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos3, bt, bt));
                        break;
                    case 4:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos4, bt, bt));
                        break;
                    case 5:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos5, bt, bt));
                        break;
                    case 6:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos6, bt, bt));
                        break;
                    case 7:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos7, bt, bt));
                        break;
                    case 8:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos8, bt, bt));
                        break;
                    case 9:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonmenos9, bt, bt));
                        break;
                }
                break;
            case 3://por
                switch (cinto){//el cinturon
                    case 0:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor0, bt, bt));
                        break;
                    case 1:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor1, bt, bt));
                        break;
                    case 2:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor2, bt, bt));
                        break;
                    case 3:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor3, bt, bt));
                        break;
                    case 4:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor4, bt, bt));
                        break;
                    case 5:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor5, bt, bt));
                        break;
                    case 6:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor6, bt, bt));
                        break;
                    case 7:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor7, bt, bt));
                        break;
                    case 8:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor8, bt, bt));
                        break;
                    case 9:
                        cint.setImageDrawable(resizeImage(this, R.drawable.cinturonpor9, bt, bt));
                        break;
                }
                break;
        }
        // Restarts the clock for the new target.
        time = TIEMPO;
        tiempo.setText(""+TIEMPO);
        // Counts the countdown chains now running. cuentaAtras() uses it to let only one of them
        // keep ticking.
        repi++;
        cuentaAtras();
    }
    //****************************************************************************************************************************
    private void bases() {//bases blancas cuando le pega a la diana
        d1.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));
        d2.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));
        d3.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));
        d4.setImageDrawable(resizeImage(this, R.drawable.basediana, bt, bt));
    }
    //****************************************************************************************************************************
    private void cuentaAtras() {//se activa seguidamente una nueva cuenta hasta que se acierta o falla
        // One link of a self-repeating one-second countdown. Each end schedules the next link
        // until it is pruned, times out or the screen is paused.
        ObjectAnimator animup;
        // The animation is used as a one-second timer. Its end callback carries the logic.
        animup = ObjectAnimator.ofFloat(tiempo,"translationY",tiempo.getY());//usada solo en este listener
        //Animacion translacion
        animup.setDuration(1000);
        animup.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // While more than one chain is alive, the first to finish drops out, so the clock
                // never runs at double speed.
                if(repi > 1){
                    repi--;
                    return;
                }
                // While the screen is paused the chain stops here, and onResume starts it again.
                if(pausado){
                    parado=true;
                    return;
                }
                time--;//baja el reloj

                // The clock shows 10 down to 0, and the tick after 0 counts as a miss, about 11
                // seconds in all.
                if(time < 0){//fallo por tiempo
                    retrocede();
                    blancos();
                    // blancos() just added a chain, so this one ends and the count stays balanced.
                    repi--;
                    return;

                }
                tiempo.setText(""+time);
                cuentaAtras();

            }
        });
        animup.start();

    }
    //****************************************************************************************************************************
    private int queCorredor(int b){//revisa que corredor corresponde al boton
        // Returns the 1-based target slot whose answer is on button b.
        int n;
        for (n=0;n<4;n++)
            if (matrizb[n] == b)//si el blanco coincide con el corredor
                break;//sale con la n+1 indicando el corredor
        return n+1;//se pone el +1 porque queda corrido el n
    }
    //****************************************************************************************************************************
    private void avance() {
        // On a hit, every third hit deals fresh expressions. Between those, the same four
        // expressions stay and only the lit target moves.
        aciertos = aciertos + 1;//sube el contador de aciertos
        // On the ninth hit progress wraps to 0, energy refills, and disp and the belt go up.
        if (aciertos >= 9) {      // si hay un aciertos=9 se recambian todos los valores
            aciertos = 0;   //vuelve a cero
            falla = 5;      //arranca con energia para la proxima
            disp = disp + 1;//el corredor se dispersa
            cinto=cinto+1;
            if(!isDestroyed()) subecinto.start();
            // disp wraps from 5 back to 1 and moves nivel up. For example, nivel 2 with disp 4
            // becomes nivel 3 with disp 1 after the next nine hits.
            if (disp>=5){   //nivel sube con disp=5;
                disp=1;
                nivel=nivel+1;
            }
            Reacomoda();
            corrb = aleatorio.nextInt(4) + 1;//seleciona un respawn
            guardaJu();
        }
        else
        //los valores se recambian despues de tres aciertos
        if (aciertos%3==0){// se recargan los valores de los proximos tres blancos cada 3 aciertos
            Reacomoda();
            corrb = aleatorio.nextInt(4) + 1;//seleciona un respawn
            guardaJu();
        }
        else{
            guardaJu();//solo guarda y sigue el juego
        }
    }
    //****************************************************************************************************************************
    private void retrocede() {
        // On a miss, energy drops by one. When it reaches 0, progress resets, disp and belt go
        // down, and energy refills to 5.
        falla = falla - 1;
        if (falla == 0) {
            aciertos = 0;
            disp = disp - 1;
            cinto=cinto - 1;
            if(cinto < 0){
                cinto=0;
            }
            if(!isDestroyed()) bajacinto.start();
            falla = 5;
            // Below 1, disp wraps to 5 one level lower. At level 1 it stays at nivel 1 with disp
            // 1.
            if (disp < 1){
                disp = 5;
                nivel = nivel - 1;
                if (nivel < 1){
                    nivel = 1;
                    disp = 1;
                }
            }
            // The callers also call blancos() after this, which starts an extra chain. The repi
            // count removes it.
            Reacomoda();//se recambian todos los valores
            corrb = aleatorio.nextInt(4) + 1;
            blancos();
            guardaJu();
        }
        else
            guardaJu(); //se guarda y sigue el juego
    }
    //****************************************************************************************************************************
    private int expoRand(int arg){
        // Returns 1..arg, with value i weighted i times. Example: arg 5 builds 15 entries, so 5
        // comes up 5/15 of the time and 1 comes up 1/15. arg must be at least 1, or nextInt(0)
        // throws. This reuses mataux, so it must not be called during the shuffle.
        mataux.clear();
        for (int i = 1; i <= arg; i++) {// Asigna probabilidades crecientes entre 1 y arg
            for (int j = 0; j < i; j++) {
                mataux.add(i);
            }
        }
        return(mataux.get(aleatorio.nextInt(mataux.size())));
    }
    //****************************************************************************************************************************
    public void Boton1(View view) {//*******************************************************************************************tirar 1
        // Ignores presses while a shuriken is in flight or in its hit pause.
        if (movt)
            return;
        // Launches from the column whose answer is on this button.
        seteoxyt(1);
        dt.setX(xt);
        dt.setY(yt);
        movt = true;// ordenanada yt comoseteada, tiro liberado
        flecha.start();
        //Animacion translacion
        ObjectAnimator anim;
        // 250 ms flight up to the target row.
        anim = ObjectAnimator.ofFloat(dt,"translationY",y1);//usada solo en este listener
        anim.setDuration(250);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the shuriken again before judging the throw.
                dt.setX(width+bt);
                dt.setY(height+bt);
                // A hit means this button holds the answer for the lit target.
                if (corrb == queCorredor(1)) {
                    //le pega a una diana
                    if(!isDestroyed()) impactoflecha.start();
                    // The new lit target is picked before avance(), which may pick again when it
                    // deals new expressions.
                    corrb = aleatorio.nextInt(4) + 1;//seleciona un respawn
                    bases();//bases blancas
                    //---------------------------------------------
                    ObjectAnimator anim;
                    // A 100 ms pause keeps the throw lock set while the bases show.
                    anim = ObjectAnimator.ofFloat(dt,"translationY",y1);
                    anim.setDuration(100);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The lock is released only after the pause, so a hit cannot be
                            // followed by an early second throw.
                            movt = false;
                            avance();//avance por acierto
                            blancos();//asigna los nuevos corredores segun aciertos y fallas
                        }
                    });
                    anim.start();
                }//se acertó
                else{// no le pegó al blanco
                    // On a miss, the lock is released at once after the new round starts.
                    retrocede();
                    blancos();//asigna los nuevos corredores segun falle
                    movt = false;
                }
//----------------------------------------------------------------------------------------
            }
        });//listener
        anim.start();

    }
    //*****************************************************************************************************************************************************/
    public void Boton2(View view) {//***************************************************************************************tirar 2
        // Same flow as Boton1 for button 2.
        if (movt)
            return;// si ya se disparó no debe entrar
        seteoxyt(2);
        dt.setX(xt);
        dt.setY(yt);
        movt = true;// ordenanada yt comoseteada, tiro liberado
        flecha.start();
        //----------------------------------------------------------------------------------------
        //Animacion translacion
        ObjectAnimator anim;
        anim = ObjectAnimator.ofFloat(dt,"translationY",y1);//usada solo en este listener
        anim.setDuration(250);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dt.setX(width+bt);
                dt.setY(height+bt);
                if (corrb == queCorredor(2)) {
                    //le pega a una diana
                    if(!isDestroyed()) impactoflecha.start();
                    corrb = aleatorio.nextInt(4) + 1;//seleciona un respawn
                    bases();//bases blancas
                    //---------------------------------------------
                    ObjectAnimator anim;
                    anim = ObjectAnimator.ofFloat(dt,"translationY",y1);
                    anim.setDuration(100);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            movt = false;
                            avance();//avance por acierto
                            blancos();//asigna los nuevos corredores segun aciertos y fallas
                        }
                    });
                    anim.start();
                }//se acertó
                else{// no le pegó al blanco
                    retrocede();
                    blancos();//asigna los nuevos corredores segun falle
                    movt = false;
                }
//----------------------------------------------------------------------------------------
            }
        });//listener
        anim.start();
    }
    //*****************************************************************************************************************************************************/
    public void Boton3(View view) {//***************************************************************************************tirar 3
        // Same flow as Boton1 for button 3.
        if (movt)
            return;// si ya se disparó no debe entrar
        seteoxyt(3);
        dt.setX(xt);
        dt.setY(yt);
        movt = true;// ordenanada yt comoseteada, tiro liberado
        flecha.start();
        //----------------------------------------------------------------------------------------
        //Animacion translacion
        ObjectAnimator anim;
        anim = ObjectAnimator.ofFloat(dt,"translationY",y1);//usada solo en este listener
        anim.setDuration(250);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dt.setX(width+bt);
                dt.setY(height+bt);
                if (corrb == queCorredor(3)) {
                    //le pega a una diana
                    if(!isDestroyed()) impactoflecha.start();
                    corrb = aleatorio.nextInt(4) + 1;//seleciona un respawn
                    bases();//bases blancas
                    //---------------------------------------------
                    ObjectAnimator anim;
                    anim = ObjectAnimator.ofFloat(dt,"translationY",y1);
                    anim.setDuration(100);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            movt = false;
                            avance();//avance por acierto
                            blancos();//asigna los nuevos corredores segun aciertos y fallas
                        }
                    });
                    anim.start();
                }//se acertó
                else{// no le pegó al blanco
                    retrocede();
                    blancos();//asigna los nuevos corredores segun falle
                    movt = false;
                }
//----------------------------------------------------------------------------------------
            }
        });//listener
        anim.start();
    }
    //*****************************************************************************************************************************************************/
    public void Boton4(View view) {//***********************************************************************************tirar 4
        // Same flow as Boton1 for button 4.
        if (movt)
            return;// si ya se disparó no debe entrar
        seteoxyt(4);
        dt.setX(xt);
        dt.setY(yt);
        movt = true;// ordenanada yt comoseteada, tiro liberado
        flecha.start();
        //----------------------------------------------------------------------------------------
        //Animacion translacion
        ObjectAnimator anim;
        anim = ObjectAnimator.ofFloat(dt,"translationY",y1);//usada solo en este listener
        anim.setDuration(250);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dt.setX(width+bt);
                dt.setY(height+bt);
                if (corrb == queCorredor(4)) {
                    //le pega a una diana
                    if(!isDestroyed()) impactoflecha.start();
                    corrb = aleatorio.nextInt(4) + 1;//seleciona un respawn
                    bases();//bases blancas
                    //---------------------------------------------
                    ObjectAnimator anim;
                    anim = ObjectAnimator.ofFloat(dt,"translationY",y1);
                    anim.setDuration(100);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            movt = false;
                            avance();//avance por acierto
                            blancos();//asigna los nuevos corredores segun aciertos y fallas
                        }
                    });
                    anim.start();
                }//se acertó
                else{// no le pegó al blanco
                    retrocede();
                    blancos();//asigna los nuevos corredores segun falle
                    movt = false;
                }
//----------------------------------------------------------------------------------------
            }
        });//listener
        anim.start();
    }
    //******************************************************************************************************************************************************

}
