/*
 * Holds one player's name and progress values as a plain data object, which the user screens
 * convert to and from JSON with Gson and keep in shared preferences. The progress values come in
 * three parallel groups, each with the suffix mas, menos or por. Each group has counters (cinto,
 * falla, aciertos), levels (nivel, nivelpra), a disp value and a cin flag. Gson maps JSON keys to
 * field names, so renaming a field leaves its saved value unread. Because the class has a
 * no-argument constructor, Gson keeps the initializer values below for any key missing from stored
 * JSON.
 */
package com.selnoto.juan.mathtraininggame;

public class Jugador {

    private String nombre="";
    /**
     * The falla fields start at 5 and the cinto fields at 0; the reset methods restore these same
     * starting values.
     */
    private int cintomas=0, cintomenos=0, cintopor=0, fallamas=5, fallamenos=5, fallapor=5;
    private int aciertosmas=0, aciertosmenos=0, aciertospor=0, nivelmas=1, nivelmenos=1, nivelpor=1;
    /**
     * The disp fields start at 1 like the levels, and reset puts them back to 1.
     */
    private int dispmas=1, dispmenos=1, disppor=1;
    /**
     * The nivelpra fields start at 1 but are not touched by any reset method, so they survive a
     * reset.
     */
    private int nivelpramas=1, nivelpramenos=1, nivelprapor=1;
    /**
     * The cin flags start false and are also left alone by the reset methods.
     */
    private boolean cinmas=false, cinmenos=false, cinpor=false;

    public int getCintomas() {
        return cintomas;
    }

    public void setCintomas(int cintomas) {
        this.cintomas = cintomas;
    }

    public int getCintomenos() {
        return cintomenos;
    }

    public void setCintomenos(int cintomenos) {
        this.cintomenos = cintomenos;
    }

    public int getCintopor() {
        return cintopor;
    }

    public void setCintopor(int cintopor) {
        this.cintopor = cintopor;
    }

    public int getFallamas() {
        return fallamas;
    }

    public void setFallamas(int fallamas) {
        this.fallamas = fallamas;
    }

    public int getFallamenos() {
        return fallamenos;
    }

    public void setFallamenos(int fallamenos) {
        this.fallamenos = fallamenos;
    }

    public int getFallapor() {
        return fallapor;
    }

    public void setFallapor(int fallapor) {
        this.fallapor = fallapor;
    }

    public int getAciertosmas() {
        return aciertosmas;
    }

    public void setAciertosmas(int aciertosmas) {
        this.aciertosmas = aciertosmas;
    }

    public int getAciertosmenos() {
        return aciertosmenos;
    }

    public void setAciertosmenos(int aciertosmenos) {
        this.aciertosmenos = aciertosmenos;
    }

    public int getAciertospor() {
        return aciertospor;
    }

    public void setAciertospor(int aciertospor) {
        this.aciertospor = aciertospor;
    }

    public int getNivelmas() {
        return nivelmas;
    }

    public void setNivelmas(int nivelmas) {
        this.nivelmas = nivelmas;
    }

    public int getNivelmenos() {
        return nivelmenos;
    }

    public void setNivelmenos(int nivelmenos) {
        this.nivelmenos = nivelmenos;
    }

    public int getNivelpor() {
        return nivelpor;
    }

    public void setNivelpor(int nivelpor) {
        this.nivelpor = nivelpor;
    }

    public int getDispmas() {
        return dispmas;
    }

    public void setDispmas(int dispmas) {
        this.dispmas = dispmas;
    }

    public int getDispmenos() {
        return dispmenos;
    }

    public void setDispmenos(int dispmenos) {
        this.dispmenos = dispmenos;
    }

    public int getDisppor() {
        return disppor;
    }

    public void setDisppor(int disppor) {
        this.disppor = disppor;
    }

    /**
     * Restores the five mas fields cinto, falla, aciertos, nivel and disp to their starting
     * values. nivelpramas and cinmas are left unchanged.
     */
    public void resetmas() {
        this.cintomas = 0;
        this.fallamas = 5;
        this.aciertosmas = 0;
        this.nivelmas = 1;
        this.dispmas = 1;
    }

    /**
     * Same as resetmas for the menos group; nivelpramenos and cinmenos are kept.
     */
    public void resetmenos() {
        this.cintomenos = 0;
        this.fallamenos = 5;
        this.aciertosmenos = 0;
        this.nivelmenos = 1;
        this.dispmenos = 1;
    }

    /**
     * Same for the por group; nivelprapor and cinpor are kept.
     */
    public void resetpor(){
        this.cintopor = 0;
        this.fallapor = 5;
        this.aciertospor = 0;
        this.nivelpor = 1;
        this.disppor = 1;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getNivelprapor() {
        return nivelprapor;
    }

    public void setNivelprapor(int nivelprapor) {
        this.nivelprapor = nivelprapor;
    }

    public int getNivelpramenos() {
        return nivelpramenos;
    }

    public void setNivelpramenos(int nivelpramenos) {
        this.nivelpramenos = nivelpramenos;
    }

    public int getNivelpramas() {
        return nivelpramas;
    }

    public void setNivelpramas(int nivelpramas) {
        this.nivelpramas = nivelpramas;
    }

    public boolean isCinmas() {
        return cinmas;
    }

    public void setCinmas(boolean cinmas) {
        this.cinmas = cinmas;
    }

    public boolean isCinmenos() {
        return cinmenos;
    }

    public void setCinmenos(boolean cinmenos) {
        this.cinmenos = cinmenos;
    }

    public boolean isCinpor() {
        return cinpor;
    }

    public void setCinpor(boolean cinpor) {
        this.cinpor = cinpor;
    }
}
