/*
 * Holds a single public name string, and nothing else is stored or checked.
 */
package it.belnovia.prack.more.data;

public class FamilyModel {
    public String name;
}
