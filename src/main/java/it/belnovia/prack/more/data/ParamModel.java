/*
 * Keeps one parameter's fields as raw strings, storing default, min and max unparsed and never
 * range-checked.
 */
package it.belnovia.prack.more.data;

public class ParamModel {
    public String SupervisoryName;
    public String DisplayDescription;
    public String LoopName;
    public String MaskIndex;
    public String DefValue;
    public String MinValue;
    public String MaxValue;
    public String UOM;
    public String FamilyName;
    public String Info;
    public String Details;
}
