// Stand-in for the app's runtime: names of the generated code's types by their number.
package fr.pcsoft.wdjava.core;

public final class TypeUtil {
    private TypeUtil() {
    }

    public static String getTypeName(int type) {
        switch (type) {
            case 1: return "boolean";
            case 8: return "int";
            case 14: return "date";
            case 15: return "time";
            case 16: case 19: return "string";
            case 24: return "datetime";
            case 2003: return "xmlNode";
            case 2006: return "xmlNamespace";
            default: return "type " + type;
        }
    }
}
