/*
 * Runs a times-table style drill for one saved player and the operation stored in preferences (1
 * add, 2 subtract, 3 multiply). Each screen shows a worked equation with the fixed operand nivel,
 * and the player completes the nine that follow by tapping one of nine answer buttons. onCreate
 * loads the player, lays out the views and fills preg and resp through iniVect. Each Boton handler
 * checks the tap against preg[secu], then either advances secu or takes a life, and hands off to
 * siguienteNivel or reinicioNivel. Every level is played twice, first in order and then shuffled,
 * before nivel rises and is written back as Gson JSON.
 */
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
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.Locale;
import java.util.Random;

public class Ensenanza extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Preference store "datos", read once in onCreate for the player JSON, the player index and
     * the chosen operation.
     */
    SharedPreferences preferencias;
    /**
     * Kept open so guardaJu can write the updated player without creating a new editor each time.
     */
    private SharedPreferences.Editor editor;
    private TextToSpeech mTts;
    /**
     * Short sound played on every correct answer; released in onDestroy.
     */
    private MediaPlayer beep;

    /**
     * Length in milliseconds of the feedback pauses after a mistake, a restart or a finished pass.
     */
    final int TIEMPO = 4500;

    private TextView statusText,questionText;
    private ImageView estrella,vida;

    /**
     * Speech-bubble image placed just left of statusText and sized from the same width.
     */
    private ImageView glob;
    private Button answerButton1,answerButton2,answerButton3,
            answerButton4,answerButton5,answerButton6,
            answerButton7,answerButton8,answerButton9,albertButton;
    /**
     * Display size in pixels, taken from the default display in onCreate and used for all
     * positions below.
     */
    private int width,height;
    /**
     * One third of div; used as the gap between buttons and as the side length of the star and
     * lives icons.
     */
    private float margin;
    private int buttonWidth;

    /**
     * Lives left in the current run: 2 at the start, shown as 2, 1 or 0, and a value of -1
     * triggers reinicioNivel.
     */
    private int vidas;
    /**
     * Text shown in questionText; each correct answer appends the result and then the next
     * unanswered equation.
     */
    private String respuesta;

    /**
     * nivel is the fixed operand, operacion selects the arithmetic, comp is 0 for the ordered pass
     * and 1 for the shuffled pass, secu is the index into preg of the next question (10 means the
     * pass is done), and iJug selects the "vJug" key used by guardaJu.
     */
    private int iJug,nivel,operacion,comp,secu;
    /**
     * Replaced in onCreate by the player decoded from preferences; every later read and write goes
     * to that decoded object.
     */
    Jugador aJu = new Jugador();
    /**
     * mueva gates all answer buttons and is false only during the level-change pause; salir makes
     * that pause end the activity.
     */
    private boolean mueva=true,salir=false;

    /**
     * Seeded from the clock, so the shuffled pass gives a different order on each run.
     */
    private Random aleatorio = new Random(System.currentTimeMillis());

    /**
     * Second operands in the order they are asked; preg[0] stays 1 because it is the worked
     * example in the first prompt.
     */
    private int preg[] = {1,2,3,4,5,6,7,8,9,10};
    /**
     * resp[i] is the answer for operand i+1 at the current nivel; buttons show resp[1] to resp[9].
     */
    private int resp[] = {1,2,3,4,5,6,7,8,9,10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensenanza);


        preferencias = getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor= preferencias.edit();
        editor.commit();

        // The engine initializes asynchronously and reports back through onInit on this activity.
        mTts = new TextToSpeech(this, this);
        beep = MediaPlayer.create(this, R.raw.sound99);

        comp = 0; //ninguna compuesta
        secu=0;
        // comp and secu are set again after layout; vidas starts at two lives.
        vidas=2;

        Gson gson = new Gson();
        String json = preferencias.getString("Jugador", "");
        aJu =gson.fromJson(json, Jugador.class);
        // Index of this player, used only to build the "vJug" key when saving.
        iJug = preferencias.getInt("indJug",0);

        // A value other than 1, 2 or 3 matches no case, so nivel keeps its default of 0.
        operacion=preferencias.getInt("operacion",1);
        switch(operacion){
            case 1: //suma
                nivel=aJu.getNivelpramas();
                break;
            case 2: //resta
                nivel=aJu.getNivelpramenos();
                break;
            case 3: //poducto
                nivel=aJu.getNivelprapor();
                break;
        }

        // Must come after nivel and operacion are set, because resp is computed from both; comp is
        // 0 here, so preg stays in order.
        iniVect();

        glob = findViewById(R.id.globo);
        estrella = findViewById(R.id.estrella);
        vida = findViewById(R.id.vidas);

        answerButton1 = findViewById(R.id.b1);
        answerButton2 = findViewById(R.id.b2);
        answerButton3 = findViewById(R.id.b3);
        answerButton4 = findViewById(R.id.b4);
        answerButton5 = findViewById(R.id.b5);
        answerButton6 = findViewById(R.id.b6);
        answerButton7 = findViewById(R.id.b7);
        answerButton8 = findViewById(R.id.b8);
        answerButton9 = findViewById(R.id.b9);

        albertButton = findViewById(R.id.albert);

        statusText = findViewById(R.id.t1);
        questionText = findViewById(R.id.t2);

        // Pixel size of the default display; every position below is derived from width and
        // height.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;

        // Integer division happens before the float conversion. For width 1080: 3240/13 = 249, so
        // div = 249.0, buttonWidth = 249 and margin = 83.0.
        float div=(3*width)/13;
        buttonWidth = Math.round(div);
        // Three buttons and four gaps of div/3 add up to 13*div/3, which is the screen width, so
        // the grid spans it edge to edge.
        margin=div/3;

        // Clearing the minimum sizes lets setWidth and setHeight below take effect even when they
        // are smaller than the theme default.
        answerButton1.setMinimumWidth(0);
        answerButton2.setMinimumWidth(0);
        answerButton3.setMinimumWidth(0);
        answerButton4.setMinimumWidth(0);
        answerButton5.setMinimumWidth(0);
        answerButton6.setMinimumWidth(0);
        answerButton7.setMinimumWidth(0);
        answerButton8.setMinimumWidth(0);
        answerButton9.setMinimumWidth(0);
        albertButton.setMinimumWidth(0);
        statusText.setMinHeight(1);
        questionText.setMinHeight(1);

        answerButton1.setWidth(buttonWidth);
        answerButton2.setWidth(buttonWidth);
        answerButton3.setWidth(buttonWidth);
        answerButton4.setWidth(buttonWidth);
        answerButton5.setWidth(buttonWidth);
        answerButton6.setWidth(buttonWidth);
        answerButton7.setWidth(buttonWidth);
        answerButton8.setWidth(buttonWidth);
        answerButton9.setWidth(buttonWidth);

        // Three columns at margin, div+2*margin and 2*div+3*margin (83, 415 and 747 for width
        // 1080); rows sit 2, 3 and 4 div above the bottom, with buttons 1 to 3 lowest and 7 to 9
        // highest.
        answerButton1.setX(margin);
        answerButton1.setY((int)(height-2*div));
        answerButton2.setX((div+margin*2));
        answerButton2.setY((int)(height-2*div));
        answerButton3.setX((div*2+margin*3));
        answerButton3.setY((int)(height-2*div));
        answerButton4.setX(margin);
        answerButton4.setY((int)(height-3*div));
        answerButton5.setX((div+margin*2));
        answerButton5.setY((int)(height-3*div));
        answerButton6.setX((div*2+margin*3));
        answerButton6.setY((int)(height-3*div));
        answerButton7.setX(margin);
        answerButton7.setY((int)(height-4*div));
        answerButton8.setX((div+margin*2));
        answerButton8.setY((int)(height-4*div));
        answerButton9.setX((div*2+margin*3));
        answerButton9.setY((int)(height-4*div));

        // albertButton takes the top-left cell; statusText starts in the second column on the same
        // row.
        albertButton.setX(margin);
        albertButton.setY((div/4));

        statusText.setX((div+margin*2));
        statusText.setY(div / 4);
        questionText.setX(margin);
        questionText.setY(div);

        // q = 2*margin, 166 px for width 1080.
        int q = (int)(margin*2);  // altura cuadro Q
        // For width 1080: 1080 - (55.3 + 249) - 249 + 83 ≈ 609.7 px, so statusText ends near
        // 1024.7, just inside the right edge.
        float anchoChico = width-(margin*2/3+div)-div+margin; // ancho cuadro chico
        // The question box spans the width minus one margin on each side, 914 px for width 1080.
        int w = (int)(width-margin*2);  //ancho cuadro Q
        statusText.setHeight(q);  //altura cuadro chico
        statusText.setWidth((int)anchoChico);  //ancho cuadro chico
        questionText.setWidth(w); // ancho cuadro grande
        // For width 1080: 83*2 + 249 - 609.7/15 ≈ 374.4, about 40 px left of statusText.
        glob.setX(margin*2+div-anchoChico/15); // un poco a la izquierda del cuadro chico
        glob.setY(div/4);  //altura del globo

        // width - 1.5*margin puts the margin-sized lives icon at 955.5 for width 1080, leaving
        // roughly half a margin to the right edge.
        vida.setX(width-margin-margin/2);

        // The bubble is scaled to 1.1 times the status box width and 2*margin high, about 670 by
        // 166 px for width 1080.
        glob.setImageDrawable((resizeImage(Ensenanza.this,R.drawable.nube,
                    (int)(anchoChico+anchoChico/10),
                    (int)(margin+margin))));

        // Must run after margin is computed, because the star image is scaled to margin by margin.
        setEstrellas();

        vida.setImageDrawable(resizeImage(this,R.drawable.vidas2,(int)margin,(int)margin));

        // asignar respuestas a los botones
        asingBotones();

        // preg[0] is shown already solved in the prompt, so the first question to answer is
        // preg[1].
        secu=1;
        switch(operacion){
            case 1: //suma
                // For nivel 3 this gives "3+1=4  3+2=".
                respuesta= nivel + "+" + preg[0] + "=" + (nivel+preg[0]) + "  " + nivel + "+" + preg[1] + "=";
                break;
            case 2: //resta
                // Subtraction uses nivel+10 as the minuend; for nivel 3 this gives "13-1=12
                // 13-2=".
                respuesta= ((nivel+10) + "-" + preg[0] + "=" + ((nivel+10)-preg[0]) + "  " + (nivel+10) + "-" + preg[1] + "=");
                break;
            case 3: //poducto
                respuesta=(nivel+"x"+preg[0]+"="+nivel*preg[0] + "  " + nivel + "x"+preg[1]+"=");
                break;
        }
        questionText.setText(respuesta );

        // Only the end callback matters here: the first prompt is spoken 100 ms after the
        // animation starts, once onCreate has returned.
        ObjectAnimator animPause = ObjectAnimator.ofFloat(estrella,"translationY",estrella.getY());
        animPause.setDuration(100);
        animPause.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                speak(getString(R.string.t_completa_operaciones));
            }
        });
        animPause.start();
    }

    /**
     * Decodes the resource at full size and scales it separately on each axis to exactly w by h
     * with filtering. For a 200×100 bitmap and w = h = 83, the scales are 0.415 and 0.83.
     */
    public static Drawable resizeImage(Context context, int resId, int w, int h) {
        Bitmap BitmapOrg = BitmapFactory.decodeResource(context.getResources(), resId);
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(context.getResources(), resizedBitmap);
    }

    /**
     * Resets preg to 1..10 and resp to the answers for the current nivel and operacion, then
     * shuffles preg only when comp is 1. Callers must set nivel, operacion and comp first.
     */
    private void iniVect(){
        for(int i=0;i<10;i++){
            preg[i]=i+1;
        }

        for(int i=0;i<10;i++) {
            switch(operacion){
                case 1: //suma
                    // For nivel 3 and addition, resp runs 4..13; for subtraction, 12 down to 3;
                    // for multiplication, 3, 6 ... 30.
                    resp[i]=nivel+(i+1);
                    break;
                case 2: //resta
                    resp[i]=(nivel+10)-(i+1);
                    break;
                case 3: //poducto
                    resp[i]=nivel*(i+1);
                    break;
            }
        }

        int x,y,aux;
        if(comp==1){
            // Each of the 40 swaps picks indices from 1 to 9, because nextInt(9) gives 0 to 8.
            // preg[0] therefore stays 1 for the worked example, and positions 1 to 9 remain a
            // permutation of 2..10.
            for(int i=0;i<40;i++){
                x=1+aleatorio.nextInt(9);
                y=1+aleatorio.nextInt(9);
                aux=preg[x]; preg[x]=preg[y]; preg[y]=aux;
            }
        }
    }

    /**
     * Button k shows resp[k], the answer for operand k+1, so a tap on button k is correct exactly
     * when preg[secu] is k+1. Because preg[1..9] always holds 2..10, every question has its answer
     * on one button, which is unique when nivel is at least 1. This must be called again whenever
     * nivel changes.
     */
    private void asingBotones(){
        answerButton1.setText("" + resp[1]);
        answerButton2.setText("" + resp[2]);
        answerButton3.setText("" + resp[3]);
        answerButton4.setText("" + resp[4]);
        answerButton5.setText("" + resp[5]);
        answerButton6.setText("" + resp[6]);
        answerButton7.setText("" + resp[7]);
        answerButton8.setText("" + resp[8]);
        answerButton9.setText("" + resp[9]);
    }

    /**
     * Only 2, 1 and 0 have images; -1 matches no case, but reinicioNivel resets vidas to 2 before
     * calling this.
     */
    private void seteaVida(){
        switch(vidas){
            case 2:
                vida.setImageDrawable(resizeImage(this,R.drawable.vidas2,
                        (int)margin,(int)margin));
                break;
            case 1:
                vida.setImageDrawable(resizeImage(this,R.drawable.vidas1,
                        (int)margin,(int)margin));
                break;
            case 0:
                vida.setImageDrawable(resizeImage(this,R.drawable.vidas0,
                        (int)margin,(int)margin));
                break;
        }
    }

    /**
     * Restarts the ordered pass at the same nivel. The buttons keep their labels because resp
     * depends only on nivel and operacion. This is called right after rutinaVidaMenos, and because
     * speak flushes the queue, the restart message replaces the life-lost message.
     */
    private void reinicioNivel(){
        comp=0; //ninguna compuesta
        secu=1;
        vidas=2;
        iniVect();
        switch(operacion){
            case 1: //suma
                respuesta= nivel + "+" + preg[0] + "=" + (nivel+preg[0]) + "  " + nivel + "+" + preg[1] + "=";
                break;
            case 2: //resta
                respuesta= ((nivel+10) + "-" + preg[0] + "=" + ((nivel+10)-preg[0]) + "  " + (nivel+10) + "-" + preg[1] + "=");
                break;
            case 3: //poducto
                respuesta=(nivel+"x"+preg[0]+"="+nivel*preg[0] + "  " + nivel + "x"+preg[1]+"=");
                break;
        }
        // Set after rutinaVidaMenos has written its text, so the restart message is the one that
        // stays visible.
        statusText.setText(R.string.t_fallo_reinicio);
        speak(getString(R.string.t_fallo_reinicio));

        ObjectAnimator animPause = ObjectAnimator.ofFloat(estrella,"translationY",
                estrella.getY());
        animPause.setDuration(TIEMPO);
        animPause.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A level-change pause that began meanwhile keeps input off and ends it itself.
                if(!mueva) return;
                statusText.setText(R.string.t_completa_operaciones);
                speak(getString(R.string.t_completa_operaciones));
            }
        });
        animPause.start();

        questionText.setText(respuesta);
        // vidas is 2 again here, so the full-lives icon is restored.
        seteaVida();
    }

    /**
     * Input is not blocked during this pause; the end callback only restores the prompt, unless a
     * level-change pause has blocked input. When a restart follows, both pauses end and the prompt
     * is spoken again.
     */
    private void rutinaVidaMenos(){

        // Speech and status are shown at once; the button handler has already decremented vidas
        // and updates the icon or restarts right after this returns.
        statusText.setText(R.string.t_fallo_secu);
        speak(getString(R.string.t_fallo_secu));

        ObjectAnimator animPause = ObjectAnimator.ofFloat(estrella,"translationY",
                estrella.getY());
        animPause.setDuration(TIEMPO);
        animPause.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A level-change pause that began meanwhile keeps input off and ends it itself.
                if(!mueva) return;
                statusText.setText(R.string.t_completa_operaciones);
                speak(getString(R.string.t_completa_operaciones));
            }
        });
        animPause.start();
    }

    /**
     * Called when secu reaches 10. After the ordered pass it starts the shuffled pass at the same
     * nivel. After the shuffled pass it raises nivel, saves it and either sets up the next level
     * or, past 10, marks the operation complete and schedules finish. In both cases it blocks
     * input for TIEMPO.
     */
    private void siguienteNivel(){

        // comp 0 means the ordered pass just ended.
        if(comp==0){

            statusText.setText(R.string.t_final_medio);
            speak(getString(R.string.t_final_medio));

            // Lives are carried over into the shuffled pass, and the buttons stay as they are
            // because nivel has not changed.
            comp=1; //compuesta
            secu=1;
            iniVect();
            switch(operacion){
                case 1: //suma
                    respuesta= nivel + "+" + preg[0] + "=" + (nivel+preg[0]) + "  " + nivel + "+" + preg[1] + "=";
                    break;
                case 2: //resta
                    respuesta= ((nivel+10) + "-" + preg[0] + "=" + ((nivel+10)-preg[0]) + "  " + (nivel+10) + "-" + preg[1] + "=");
                    break;
                case 3: //poducto
                    respuesta=(nivel+"x"+preg[0]+"="+nivel*preg[0] + "  " + nivel + "x"+preg[1]+"=");
                    break;
            }

            questionText.setText(respuesta);
        } else {
            // The shuffled pass just ended: the level is complete.
            comp=0; //ninguna compuesta
            secu=1;
            vidas=2;  //reinicia cantidad de vidas...
            // For example, nivel 3 becomes 4, and the next level uses operand 4 (or minuend 14 for
            // subtraction).
            nivel++;
            // Saved before the range check, so after the last level 11 is written briefly and then
            // overwritten with 1 below.
            guardaJu();
            // At nivel 11 no case in setEstrellas matches, so the tenth star stays shown.
            setEstrellas();

            if(nivel>10){

                statusText.setText(R.string.t_final_final);
                speak(getString(R.string.t_final_final));

                // Records on the player that this operation's final level was completed.
                switch(operacion){
                    case 1: //suma
                        aJu.setCinmas(true);
                        break;
                    case 2: //resta
                        aJu.setCinmenos(true);
                        break;
                    case 3: //poducto
                        aJu.setCinpor(true);
                        break;
                }
                // The saved level wraps back to 1 for the next session of this operation.
                nivel=1;
                guardaJu();
                salir = true;
            } else {

                statusText.setText(R.string.t_final_nivel);
                speak(getString(R.string.t_final_nivel));

                // comp is 0 again, so the new level starts in order.
                iniVect();

                switch(operacion){
                    case 1: //suma
                        respuesta= nivel + "+" + preg[0] + "=" + (nivel+preg[0]) + "  " + nivel + "+" + preg[1] + "=";
                        break;
                    case 2: //resta
                        respuesta= ((nivel+10) + "-" + preg[0] + "=" + ((nivel+10)-preg[0]) + "  " + (nivel+10) + "-" + preg[1] + "=");
                        break;
                    case 3: //poducto
                        respuesta=(nivel+"x"+preg[0]+"="+nivel*preg[0] + "  " + nivel + "x"+preg[1]+"=");
                        break;
                }

                questionText.setText(respuesta );

                seteaVida();

                // asignar respuestas a los botones
                asingBotones();
            }
        }

        // Blocks every Boton handler, and makes the end callbacks of pending life-lost or restart
        // pauses skip their prompt.
        mueva=false;

        ObjectAnimator animPause = ObjectAnimator.ofFloat(estrella,"translationY",estrella.getY());
        animPause.setDuration(TIEMPO);
        animPause.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last level, one more second passes after the final message before the
                // activity closes; input stays blocked until then.
                if(salir){
                    ObjectAnimator animPause = ObjectAnimator.ofFloat(estrella,"translationY",
                            estrella.getY());
                    animPause.setDuration(1000);
                    animPause.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            finish();
                        }
                    });
                    animPause.start();
                } else {
                    // Input is re-enabled only here, so a level-change pause always ends by
                    // reopening input unless the game is over.
                    mueva = true;
                    statusText.setText(R.string.t_completa_operaciones);
                    speak(getString(R.string.t_completa_operaciones));
                }
            }
        });
        animPause.start();
    }

    /**
     * Shows the star image for the current nivel at margin by margin; nivel 0 or above 10 leaves
     * the current image unchanged.
     */
    private void setEstrellas(){
        switch(nivel){
            case 0:
                break;
            case 1:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella1,
                        (int)margin,(int)margin));
                break;
            case 2:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella2,
                        (int)margin,(int)margin));
                break;
            case 3:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella3,
                        (int)margin,(int)margin));
                break;
            case 4:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella4,
                        (int)margin,(int)margin));
                break;
            case 5:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella5,
                        (int)margin,(int)margin));
                break;
            case 6:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella6,
                        (int)margin,(int)margin));
                break;
            case 7:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella7,
                        (int)margin,(int)margin));
                break;
            case 8:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella8,
                        (int)margin,(int)margin));
                break;
            case 9:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella9,
                        (int)margin,(int)margin));
                break;
            case 10:
                estrella.setImageDrawable(resizeImage(Ensenanza.this,R.drawable.estrella10,
                        (int)margin,(int)margin));
                break;
        }
    }

    /**
     * Writes nivel into the player field for the current operation, then stores the player JSON
     * under "Jugador" and under "vJug" plus the player index. commit writes synchronously, so the
     * data is on disk before siguienteNivel continues.
     */
    private void guardaJu(){

        Gson gson = new Gson();

        switch(operacion){
            case 1: //suma
                aJu.setNivelpramas(nivel);
                break;
            case 2: //resta
                aJu.setNivelpramenos(nivel);
                break;
            case 3: //poducto
                aJu.setNivelprapor(nivel);
                break;
        }

        String json = gson.toJson(aJu);

        editor.putString("Jugador", json);
        editor.putString("vJug"+iJug, json);
        editor.commit();
    }

    /**
     * Click handler for the first answer button, which shows resp[1], the answer for operand 2.
     * Boton2 to Boton9 repeat this logic with their own resp index.
     */
    public void Boton1(View view) {

        // Blocked while the level-change pause runs; life-lost and restart pauses do not block
        // input.
        if(!mueva) return;
        // Once secu reaches 10, siguienteNivel has already taken over, so extra taps are ignored.
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                // Example: nivel 3, ordered pass, secu 1 gives preg[1] = 2, so the expected answer
                // is 5, which equals resp[1] = 3+2.
                if(nivel+preg[secu]==resp[1]){
                    respuesta=respuesta+resp[1];
                    secu++;
                    // After the tenth operand nothing is appended, so the text ends with the last
                    // answer.
                    if(secu<10) respuesta= respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    // Lives go from 2 to 1, then to 0, and the third miss brings them to -1, which
                    // restarts the ordered pass at the same nivel.
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[1]){
                    respuesta=respuesta+resp[1];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[1]){
                    respuesta=respuesta+resp[1];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        // Runs after either outcome, so a correct answer shows at once; after a restart it
        // rewrites the prompt reinicioNivel already set.
        questionText.setText(respuesta);
        // Checked after the text update so the completed row is visible during the level-change
        // pause.
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the second button, which holds resp[2] and is correct when preg[secu] is
     * 3.
     */
    public void Boton2(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[2]){
                    respuesta=respuesta+resp[2];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[2]){
                    respuesta=respuesta+resp[2];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[2]){
                    respuesta=respuesta+resp[2];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the third button, which holds resp[3] and is correct when preg[secu] is
     * 4.
     */
    public void Boton3(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[3]){
                    respuesta=respuesta+resp[3];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[3]){
                    respuesta=respuesta+resp[3];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[3]){
                    respuesta=respuesta+resp[3];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the fourth button, which holds resp[4] and is correct when preg[secu] is
     * 5.
     */
    public void Boton4(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[4]){
                    respuesta=respuesta+resp[4];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[4]){
                    respuesta=respuesta+resp[4];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[4]){
                    respuesta=respuesta+resp[4];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the fifth button, which holds resp[5] and is correct when preg[secu] is
     * 6.
     */
    public void Boton5(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[5]){
                    respuesta=respuesta+resp[5];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[5]){
                    respuesta=respuesta+resp[5];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[5]){
                    respuesta=respuesta+resp[5];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the sixth button, which holds resp[6] and is correct when preg[secu] is
     * 7.
     */
    public void Boton6(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[6]){
                    respuesta=respuesta+resp[6];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[6]){
                    respuesta=respuesta+resp[6];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[6]){
                    respuesta=respuesta+resp[6];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the seventh button, which holds resp[7] and is correct when preg[secu] is
     * 8.
     */
    public void Boton7(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[7]){
                    respuesta=respuesta+resp[7];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[7]){
                    respuesta=respuesta+resp[7];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[7]){
                    respuesta=respuesta+resp[7];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the eighth button, which holds resp[8] and is correct when preg[secu] is
     * 9.
     */
    public void Boton8(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[8]){
                    respuesta=respuesta+resp[8];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[8]){
                    respuesta=respuesta+resp[8];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[8]){
                    respuesta=respuesta+resp[8];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Same as Boton1 for the ninth button, which holds resp[9] and is correct when preg[secu] is
     * 10, the largest operand.
     */
    public void Boton9(View view) {

        if(!mueva) return;
        if(secu>=10) return;

        switch(operacion){
            case 1: //suma
                if(nivel+preg[secu]==resp[9]){
                    respuesta=respuesta+resp[9];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "+" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 2: //resta
                if((nivel+10)-preg[secu]==resp[9]){
                    respuesta=respuesta+resp[9];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + (nivel+10) + "-" + preg[secu] + "=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
            case 3: //poducto
                if(nivel*preg[secu]==resp[9]){
                    respuesta=respuesta+resp[9];
                    secu++;
                    if(secu<10) respuesta=respuesta+"  " + nivel + "x"+preg[secu]+"=";
                    beep.start();
                } else {
                    vidas--;
                    rutinaVidaMenos();
                    if(vidas<0) reinicioNivel();
                    else seteaVida();
                }
                break;
        }
        questionText.setText(respuesta);
        if(secu>=10){
            siguienteNivel();
        }
    }

    /**
     * Callback from the TextToSpeech constructor in onCreate. On success it tries the device's
     * default locale; if that language is missing or unsupported, the error is only logged.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            int result = mTts.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                // The progress callbacks are left empty, so nothing in the game waits on speech
                // finishing; pauses are timed by the animators instead.
                mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {

                    }

                    @Override
                    public void onDone(String s) {

                    }

                    @Override
                    public void onError(String s) {

                    }
                });
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    public void onDestroy() {
        // Stops any utterance in progress and frees the engine so it does not outlive the
        // activity.
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        // Only answer presses start the beep, so none can come after this.
        beep.release();
        super.onDestroy();
    }


    /**
     * Speaks text at once, dropping anything still queued (QUEUE_FLUSH), so the newest message
     * wins; null or empty text is skipped.
     */
    private void speak( String text){
        // Speak the given text
        if (null != text && !text.isEmpty())
        {
            // The same id is used for every utterance from this activity.
            String utteranceId=this.hashCode() + "";
            // The four-argument speak overload exists from Lollipop on; older devices use the
            // three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
            } else {
                mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }



}
