package com.selnoto.juan.mathtraininggame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * Lists saved players by name. Tapping one asks for confirmation, then deletes that player and
 * rewrites the list in preferences. Either answer closes the screen.
 */
public class BorrarUsuario extends AppCompatActivity {

    private ListView LV;
    private SharedPreferences.Editor editor;
    private ArrayList<Jugador> vJug = new ArrayList<>();
    /**
     * cJug and iJug mirror the "cantJug" and "indJug" preference values.
     */
    private int cJug, iJug;
    private ArrayList<String> names;
    SharedPreferences preferencias;
    int tamLetr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrar_usuario);

        AdRequest adRequest = new AdRequest.Builder().build(); //Creamos la petición
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);  //Cargamos el anuncio

        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor = preferencias.edit();
        tamLetr = preferencias.getInt("dpi",14);

        LV = findViewById(R.id.LV);
        // This must run before names is built. names follows vJug order, so list position i is
        // also the vJug index.
        CargaJugadores();
        int i;
        names = new ArrayList<>();
        //Cargamos los nombres al arreglo names para mostrar en el listview
        for(i=0; i<cJug; i++){
            names.add(vJug.get(i).getNombre());
        }

        //Cargamos el arrayadapter para mostrar los valores del arraylist en el listview
        final ArrayAdapter adapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,names);
        LV.setAdapter(adapter);
        //Al pulsar un jugador se pide confirmacion para borrarlo
        LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                //Alert Dialog
                AlertDialog ad;
                ad = new AlertDialog.Builder(BorrarUsuario.this)
                        .setPositiveButton(getString(R.string.b_OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // i is the tapped row, which matches the player's index in vJug.
                                vJug.remove(i);
                                cJug--;
                                // The current player moves down one place when a player listed
                                // before it is deleted.
                                if (i < iJug) {
                                    iJug--;
                                }
                                // Keeps the current index in range. For example, with 3 players
                                // and index 2, any delete leaves cJug 2 and iJug 1. With no player
                                // left it stays 0, where the menu stores a new jugador1.
                                if (iJug >= cJug) {
                                    iJug = Math.max(cJug - 1, 0);
                                }
                                //Guardamos los datos en el arreglo de jugadores
                                GuardaJugadores();
                                dialog.dismiss();
                                // The list is not refreshed. The screen closes instead.
                                finish();
                            }
                        })
                        .setNegativeButton(getString(R.string.b_Cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .setTitle(getString(R.string.confirmar))
                        .setMessage(getString(R.string.mensaje_confirmar))
                        .create();
                ad.show();
            }
        });
    }

    private void CargaJugadores(){
        //Creamos un jugador
        Jugador jug = new Jugador();
        //Obtenemos la cantidad de jugadores y el indice del jugador actual
        cJug = preferencias.getInt("cantJug",0);
        iJug = preferencias.getInt("indJug",0);
        //Si no hay jugadores registra un jugador1
        if(cJug==0){
            jug.setNombre(getString(R.string.jugador1));
            vJug.add(jug);
            cJug=1;
            //Guardamos los datos en el arreglo de jugadores
            GuardaJugadores();
        }else{
            //Si hay jugadore procedemos a cargarlos del arreglo de shared preference
            Gson gson = new Gson();   //Creamos un objeto gson
            String json;              //Iniciamos un json que cargara el objeto de tipo gson a string json
            for(int i=0; i<cJug; i++){
                // Each player is stored as Gson JSON under its own key: "vJug0", "vJug1", and so
                // on.
                json = preferencias.getString("vJug"+i, "");
                jug = gson.fromJson(json, Jugador.class);
                vJug.add(i, jug);
            }
        }

    }

    /**
     * The entries, the count and the current index are written in one editor batch.
     */
    private void GuardaJugadores(){
        //Guardamosal jugador en el sharred preference, script para guardar datos compuestos
        Gson gson = new Gson();                      //Creamos un objeto gson
        for(int i=0;i<cJug;i++) {
            String json = gson.toJson(vJug.get(i));       //Cargamos el dato del objeto gson a una cadena string json
            editor.putString("vJug"+i, json);             //Almacenamos el string java en el preference
        }
        //Ajustamos la cantidad de jugadores y el indice del jugador actual
        editor.putInt("cantJug",cJug);
        editor.putInt("indJug",iJug);
        // commit writes before returning, so the data is stored before the following finish().
        editor.commit();  //Guardamos el preference editor
    }
}
