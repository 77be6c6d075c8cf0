package com.selnoto.juan.mathtraininggame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

/**
 * Launcher menu: opens every screen, keeps a current player under "Jugador", shows the update
 * notes once per version and sets the text size ("dpi") that the other screens read.
 */
public class MainActivity extends AppCompatActivity {

    SharedPreferences preferencias;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        editor=preferencias.edit();
        // The update notes show once for each app version.
        if (preferencias.getInt("version",0)!=BuildConfig.VERSION_CODE){
            editor.putInt("version",BuildConfig.VERSION_CODE);
            editor.commit();
            abrir(Actualizacion.class);
        }
    }

    /**
     * Runs whenever the menu comes back, after a player was created, chosen or deleted, and
     * stores a copy of the current player under "Jugador" for Jugar, Entrenamiento and Ensenanza.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Gson gson = new Gson();
        String jugadorString;
        if(preferencias.getInt("cantJug",0)==0){
            Jugador firstJugador = new Jugador();
            firstJugador.setNombre(getString(R.string.jugador1));
            jugadorString = gson.toJson(firstJugador);
            editor.putString("vJug0", jugadorString);
            editor.putInt("cantJug",1);
            editor.putInt("indJug",0);
        }
        else{
            jugadorString = preferencias.getString("vJug"+preferencias.getInt("indJug",0),"");
        }
        editor.putString("Jugador", jugadorString);
        editor.commit();
    }

    private void abrir(Class<?> pantalla){
        startActivity(new Intent(this, pantalla));
    }

    public void Jugar(View v){
        abrir(Jugar.class);
    }

    /**
     * Once Jugadores.maxJug players are stored, the notice opens instead of the create screen.
     */
    public void Crear(View v){
        if (preferencias.getInt("cantJug",0)>=new Jugadores().maxJug)
            abrir(AvisoJugadoresLLeno.class);
        else
            abrir(CrearUsuario.class);
    }

    public void Cambiar(View v){
        abrir(CambiarUsuario.class);
    }

    public void Borrar(View v){
        abrir(BorrarUsuario.class);
    }

    public void Instrucciones(View v){
        abrir(Instrucciones.class);
    }

    public void Historia(View v){
        abrir(Historia.class);
    }

    public void AcercaDe(View v){
        abrir(AcercaDe.class);
    }

    public void Donaciones(View v){
        abrir(Donaciones.class);
    }

    public void LetraMayor(View v){
        cambiaLetra(2);
    }

    public void LetraMenor(View v){
        cambiaLetra(-2);
    }

    /**
     * The text size is kept between 10 and 30 dp; 14 is the default the other screens use.
     */
    private void cambiaLetra(int paso){
        int tamLetr = preferencias.getInt("dpi",14)+paso;
        editor.putInt("dpi",Math.max(10,Math.min(30,tamLetr)));
        editor.commit();
    }
}
