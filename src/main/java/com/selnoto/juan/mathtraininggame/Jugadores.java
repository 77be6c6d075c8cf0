/*
 * Fixed-size array of up to maxJug (10) players, where the count l marks how many leading slots
 * are in use.
 */
package com.selnoto.juan.mathtraininggame;

public class Jugadores {
    private Jugador[] v;
    public final int maxJug=10;
    private int l;

    public Jugadores(){
        v=new Jugador[maxJug];
        l=0;
    }

    /**
     * Returns a new array of length l, which is empty when l is 0.
     */
    public String[] getNombres(){
        String[] nombres=new String[l];
        for (int i=0; i<l; i++)
            nombres[i]=v[i].getNombre();
        return nombres;
    }

    public int getCantidad(){
        return l;
    }

    public String getNombre(int i){
        // An index of l or more falls back to slot 0's name instead of throwing.
        if (i<l)
            return v[i].getNombre();
        else
            return v[0].getNombre();
    }
}
