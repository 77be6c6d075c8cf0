/*
 * Lets the user type a name and adds a player with that name to the stored list, making it the
 * selected one. On creation it sizes the text from "dpi" in the "datos" preferences (default 14)
 * and loads players with the same "cantJug", "indJug" and "vJug"+index scheme as the change-user
 * screen. If nothing is stored, one default player is created and saved first. OK appends the new
 * player and rewrites the whole list; CANCEL closes without writing anything.
 */
package com.selnoto.juan.mathtraininggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CrearUsuario extends AppCompatActivity {

    private TextView tv2;
    private EditText etv2;
    private ArrayList<Jugador> vJug=new ArrayList<Jugador>();
    private int cJug, iJug;
    private Button b1,b2;

    SharedPreferences preferencias;
    private SharedPreferences.Editor editor;
    int tamLetr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crear_usuario);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor=preferencias.edit();
        tamLetr = preferencias.getInt("dpi",14);

        tv2 = findViewById(R.id.tv2);
        etv2 = findViewById(R.id.etv2);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        ajusta();

        CargaJugadores();
    }

    /**
     * Applies the stored size, in density-independent pixels, to the label, the input field and
     * both buttons.
     */
    private void ajusta(){
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tamLetr);
        etv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tamLetr);
        b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tamLetr);
        b2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tamLetr);
    }

    private void CargaJugadores(){
        Jugador firstJugador = new Jugador();

        cJug = preferencias.getInt("cantJug",0);
        iJug = preferencias.getInt("indJug",0);
        if(cJug==0){
            firstJugador.setNombre(this.getString(R.string.jugador1));
            vJug.add(firstJugador);
            cJug=1;
            // Saves right away, so the default player exists in storage even if the user cancels.
            GuardaJugadores();
        }
        else{//Está creado y tiene 1 o más jugadores
            Gson gson = new Gson();

            String jugadorString;

            for (int i = 0; i<cJug; i++) {
                jugadorString = preferencias.getString("vJug"+i,"");
                vJug.add(i,gson.fromJson(jugadorString,Jugador.class));
            }
        }
    }

    private void GuardaJugadores(){
        Gson gson = new Gson();

        String jugadorString;

        for (int i = 0; i<cJug; i++){
            jugadorString = gson.toJson(vJug.get(i));
            editor.putString("vJug"+i, jugadorString);
        }
        editor.putInt("cantJug",cJug);
        editor.putInt("indJug",iJug);
        editor.commit();
    }

    public void OK(View v) {
        Jugador nuevoJugador = new Jugador();
        // The name is taken as typed, with no check, so an empty field gives a player with an
        // empty name.
        nuevoJugador.setNombre(etv2.getText().toString());
        vJug.add(nuevoJugador);
        // The selected index is set before the count grows: with 2 players (indices 0 and 1) the
        // new one gets index 2 and cJug becomes 3.
        iJug = cJug;
        cJug++;
        // Rewrites every entry, not just the new one, together with cantJug and indJug.
        GuardaJugadores();
        finish();
    }

    public void CANCEL(View v) {
        finish();
    }


}
