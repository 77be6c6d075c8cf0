/*
 * Shows the stored players' names in a list and, when one is tapped, saves its position as
 * "indJug" in the "datos" preferences and closes. On creation CargaJugadores reads the count
 * "cantJug" and the selected index "indJug", then rebuilds the player list from JSON strings
 * stored under "vJug0", "vJug1" and so on. If no count is stored it creates one default player and
 * writes it back through GuardaJugadores. In both cases the selected player's JSON is also copied
 * under "Jugador".
 */
package com.selnoto.juan.mathtraininggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CambiarUsuario extends AppCompatActivity {

    SharedPreferences preferencias;
    private SharedPreferences.Editor editor;
    int tamLetr;
    private ArrayList<String> names;
    private ArrayList<Jugador> vJug=new ArrayList<Jugador>();
    private int cJug, iJug;
    private ListView LV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambiar_usuario);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor=preferencias.edit();
        tamLetr = preferencias.getInt("dpi",14);

        LV = findViewById(R.id.LV);

        CargaJugadores();

        names = new ArrayList<>();
        // After CargaJugadores, vJug holds exactly cJug players, so names lines up one to one with
        // the stored "vJug"+i entries.
        for(int i = 0; i<cJug; i++){
            names.add(vJug.get(i).getNombre());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1,names);
        LV.setAdapter(adapter);

        LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is used directly as the stored player index, which holds
                // because names was filled in vJug order.
                iJug = i;
                editor.putInt("indJug",iJug);
                // commit writes synchronously, so the new index is on disk before finish closes
                // this screen.
                editor.commit();
                finish();
            }
        });
    }

    private void CargaJugadores(){
        Jugador firstJugador = new Jugador();

        Gson gson = new Gson();

        String jugadorString;

        cJug = preferencias.getInt("cantJug",0);
        iJug = preferencias.getInt("indJug",0);
        // A count of 0 (the default when the key is absent) is treated as a first run with no
        // saved players.
        if(cJug==0){
            firstJugador.setNombre(this.getString(R.string.jugador1));
            vJug.add(firstJugador);
            cJug=1;
            // Here vJug has a single entry, so this lookup relies on the stored index being 0.
            jugadorString = gson.toJson(vJug.get(iJug));
            editor.putString("Jugador", jugadorString);
            editor.commit();
            GuardaJugadores();
        }
        else{//Está creado y tiene 1 o más jugadores
            for (int i = 0; i<cJug; i++) {
                jugadorString = preferencias.getString("vJug"+i,"");
                vJug.add(i,gson.fromJson(jugadorString,Jugador.class));
            }
            jugadorString = gson.toJson(vJug.get(iJug));
            editor.putString("Jugador", jugadorString);
            editor.commit();
        }
    }

    /**
     * Writes each player as JSON under "vJug"+index, plus the count and selected index, all in one
     * commit.
     */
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

}
