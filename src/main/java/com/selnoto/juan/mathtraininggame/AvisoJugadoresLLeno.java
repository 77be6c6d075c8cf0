/*
 * Shows the t_aviso_lleno message and a button under a banner ad, both sized in dp from the "dpi"
 * value in the private "datos" preferences, 14 by default; OK closes the screen.
 */
package com.selnoto.juan.mathtraininggame;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AvisoJugadoresLLeno extends AppCompatActivity {

    private SharedPreferences preferencias;
    private int tamLetr;
    private Button b1;
    private TextView tv2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviso_jugadores_l_leno);

        AdRequest adRequest = new AdRequest.Builder().build(); //Creamos la petición
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);  //Cargamos el anuncio

        preferencias=getSharedPreferences("datos", Context.MODE_PRIVATE);
        // This must be read before ajusta, which would otherwise apply size 0.
        tamLetr = preferencias.getInt("dpi",14);

        tv2 = findViewById(R.id.tv2);
        b1 = findViewById(R.id.b1);

        ajusta();
        tv2.setText(R.string.t_aviso_lleno);
    }


    /**
     * Gives the message and the button the same dp size, so at the default 14 both show 14dp text.
     */
    private void ajusta(){
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,tamLetr);
        b1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,tamLetr);
    }

    /**
     * finish closes this notice and returns to the screen that opened it.
     */
    public void OK (View v){
        finish();
    }

}
