/*
 * Holds one alarm's fields as plain public strings, with no behaviour or checks.
 */
package it.belnovia.prack.more.data;

public class AlarmModel {
    public String Codice;
    public String Descrizione;
    public String Action;
    public String Priority;
    public String Reset;
    public String Delay;
    public String Family;
}
