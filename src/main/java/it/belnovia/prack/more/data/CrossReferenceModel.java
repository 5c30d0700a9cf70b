/*
 * Keeps one cross-reference record as public string fields, with no methods or validation.
 */
package it.belnovia.prack.more.data;

public class CrossReferenceModel {
    public String schemaElettrico;
    public String foglioIstruzioni;
    public String descrizione;
    public String codCarel;
    public String carelFamily;
}
