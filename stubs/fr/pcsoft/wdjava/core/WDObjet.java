// Stand-in for the app's runtime (not shipped, served by no registry): the base of every value of
// the generated code. Conversions and operators follow the rules that the generated code expects.
package fr.pcsoft.wdjava.core;

import fr.pcsoft.wdjava.core.types.*;

import java.nio.charset.StandardCharsets;

public abstract class WDObjet implements Cloneable {
    protected static final int K_OTHER = 0, K_STR = 1, K_INT = 2, K_REAL = 3, K_BOOL = 4, K_DATE = 5,
            K_TIME = 6, K_DT = 7, K_DUR = 8, K_BUF = 9;

    /** The kind of value held, which decides conversions and operators. */
    public int kind() {
        return K_OTHER;
    }

    /** The value itself, for wrappers (variant, instance, parameter); a plain value is its own. */
    public WDObjet getValeurReelle() {
        return this;
    }

    public String getString() {
        return "";
    }

    @Override
    public String toString() {
        return getString();
    }

    public double getDouble() {
        return parseNumber(getString());
    }

    public long getLong() {
        return Math.round(Math.floor(getDouble() + 1e-9 * Math.signum(getDouble())));
    }

    public int getInt() {
        return (int) getLong();
    }

    public boolean getBoolean() {
        String s = getString().trim();
        if (s.isEmpty() || s.equalsIgnoreCase("false") || s.equalsIgnoreCase("faux")) return false;
        if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("vrai")) return true;
        return parseNumber(s) != 0;
    }

    public byte[] getDonneeBinaire() {
        return getString().getBytes(StandardCharsets.ISO_8859_1);
    }

    public boolean isNumerique() {
        int k = getValeurReelle().kind();
        return k == K_INT || k == K_REAL || k == K_BOOL;
    }

    public boolean isNull() {
        return false;
    }

    public boolean isAlloue() {
        return true;
    }

    public int getTypeVarExt() {
        return 0;
    }

    public String getNomType() {
        return getClass().getSimpleName();
    }

    /** Leading number of a string, as the generated code's Val reads it ("12abc" is 12, "" is 0). */
    public static double parseNumber(String s) {
        s = s.trim();
        int i = 0, n = s.length();
        if (i < n && (s.charAt(i) == '-' || s.charAt(i) == '+')) i++;
        while (i < n && Character.isDigit(s.charAt(i))) i++;
        if (i < n && (s.charAt(i) == '.' || s.charAt(i) == ',')) {
            i++;
            while (i < n && Character.isDigit(s.charAt(i))) i++;
        }
        String num = s.substring(0, i).replace(',', '.');
        if (num.isEmpty() || num.equals("-") || num.equals("+") || num.equals(".")) return 0;
        try {
            return Double.parseDouble(num);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when the whole string reads as a number. */
    public static boolean isNumberText(String s) {
        return s.trim().matches("[-+]?\\d+([.,]\\d*)?|[-+]?[.,]\\d+");
    }

    public static WDObjet wrap(Object o) {
        if (o instanceof WDObjet) return (WDObjet) o;
        if (o == null) return new WDChaineA("");
        if (o instanceof Boolean) return new WDBooleen((Boolean) o);
        if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte)
            return new WDEntier4(((Number) o).longValue());
        if (o instanceof Number) return new WDReel(((Number) o).doubleValue());
        if (o instanceof byte[]) return new WDBuffer((byte[]) o);
        return new WDChaineA(o.toString());
    }

    // ---- assignment

    public void setValeur(WDObjet v) {
        throw new UnsupportedOperationException("setValeur on " + getNomType());
    }

    public void setValeur(String v) {
        setValeur(new WDChaineA(v));
    }

    public void setValeur(int v) {
        setValeur(new WDEntier4(v));
    }

    public void setValeur(long v) {
        setValeur(new WDEntier4(v));
    }

    public void setValeur(boolean v) {
        setValeur(new WDBooleen(v));
    }

    public void setValeur(byte[] v) {
        setValeur(new WDBuffer(v));
    }

    // ---- element access (arrays, associative arrays, structures, XML)

    public WDObjet get(String key) {
        throw new UnsupportedOperationException("get(" + key + ") on " + getNomType());
    }

    public WDObjet get(int index) {
        return get((long) index);
    }

    public WDObjet get(long index) {
        return get(Long.toString(index));
    }

    public WDObjet get(WDObjet key) {
        WDObjet k = key.getValeurReelle();
        return k.isNumerique() ? get(k.getLong()) : get(k.getString());
    }

    /** The structure or class behind this value, checked against the expected class. */
    @SuppressWarnings("unchecked")
    public <T> T checkType(Class<T> c) {
        WDObjet v = getValeurReelle();
        if (c.isInstance(v)) return (T) v;
        throw new ClassCastException(v.getNomType() + " is no " + c.getSimpleName());
    }

    // ---- properties

    public WDObjet getProp(EWDPropriete p) {
        throw new UnsupportedOperationException(p + " on " + getNomType());
    }

    public void setProp(EWDPropriete p, WDObjet v) {
        throw new UnsupportedOperationException(p + " on " + getNomType());
    }

    public void setProp(EWDPropriete p, int v) {
        setProp(p, new WDEntier4(v));
    }

    public void setProp(EWDPropriete p, boolean v) {
        setProp(p, new WDBooleen(v));
    }

    public void opIncProp(EWDPropriete p, WDObjet v) {
        throw new UnsupportedOperationException(p + " on " + getNomType());
    }

    // ---- arithmetic

    private static boolean isNum(int k) {
        return k == K_INT || k == K_REAL || k == K_BOOL;
    }

    private static WDObjet number(double d, boolean integral) {
        return integral && d == Math.rint(d) && Math.abs(d) < 9e18 ? new WDEntier4((long) d) : new WDReel(d);
    }

    public WDObjet opPlus(WDObjet o) {
        WDObjet a = getValeurReelle(), b = o.getValeurReelle();
        int ka = a.kind(), kb = b.kind();
        if (ka == K_BUF) return new WDBuffer(concat(a.getDonneeBinaire(), b.getDonneeBinaire()));
        if (ka == K_DATE && kb == K_TIME) return new WDDateHeure(a.getString() + b.getString());
        if ((ka == K_DATE || ka == K_DT || ka == K_TIME) && (isNum(kb) || kb == K_DUR))
            return ((Temporel) a).plus(b);
        if (isNum(ka) && (isNum(kb) || (kb == K_STR && isNumberText(b.getString()))))
            return number(a.getDouble() + b.getDouble(), ka != K_REAL && b.kind() != K_REAL && b.getDouble() == Math.rint(b.getDouble()));
        if (ka == K_DUR && kb == K_DUR) return new WDDuree(a.getLong() + b.getLong());
        return new WDChaineA(a.getString()).opPlus(b);
    }

    public WDObjet opPlus(String s) {
        return opPlus(new WDChaineA(s));
    }

    public WDObjet opPlus(int v) {
        return opPlus(new WDEntier4(v));
    }

    public WDObjet opMoins(WDObjet o) {
        WDObjet a = getValeurReelle(), b = o.getValeurReelle();
        int ka = a.kind(), kb = b.kind();
        if ((ka == K_DATE || ka == K_DT || ka == K_TIME) && ka == kb) return ((Temporel) a).minus(b);
        if ((ka == K_DATE || ka == K_DT || ka == K_TIME) && (isNum(kb) || kb == K_DUR)) {
            WDObjet neg = kb == K_DUR ? new WDDuree(-b.getLong()) : new WDReel(-b.getDouble());
            return ((Temporel) a).plus(neg);
        }
        if (ka == K_DUR && kb == K_DUR) return new WDDuree(a.getLong() - b.getLong());
        return number(a.getDouble() - b.getDouble(), ka != K_REAL && kb != K_REAL);
    }

    public WDObjet opMoins(int v) {
        return opMoins(new WDEntier4(v));
    }

    public WDObjet opMult(WDObjet o) {
        WDObjet a = getValeurReelle(), b = o.getValeurReelle();
        return number(a.getDouble() * b.getDouble(), a.kind() != K_REAL && b.kind() != K_REAL);
    }

    public WDObjet opMult(int v) {
        return opMult(new WDEntier4(v));
    }

    public WDObjet opDiv(WDObjet o) {
        double d = o.getDouble();
        if (d == 0) throw new fr.pcsoft.wdjava.core.erreur.WDException("Division by zero");
        return new WDReel(getDouble() / d);
    }

    public WDObjet opDiv(int v) {
        return opDiv(new WDEntier4(v));
    }

    /** Adds one in place (++). */
    public void opInc() {
        setValeur(opPlus(1));
    }

    // ---- comparison

    /** Compares two values: <0, 0, >0. */
    public int compare(WDObjet o) {
        WDObjet a = getValeurReelle(), b = o.getValeurReelle();
        int ka = a.kind(), kb = b.kind();
        if (ka == K_BOOL || kb == K_BOOL) return Boolean.compare(a.getBoolean(), b.getBoolean());
        if (isNum(ka) || isNum(kb) || ka == K_DUR || kb == K_DUR) {
            if ((ka == K_STR && !isNumberText(a.getString()) && !a.getString().isEmpty())
                    || (kb == K_STR && !isNumberText(b.getString()) && !b.getString().isEmpty()))
                return a.getString().compareTo(b.getString());
            return Double.compare(a.getDouble(), b.getDouble());
        }
        if (ka == K_BUF || kb == K_BUF)
            return new String(a.getDonneeBinaire(), StandardCharsets.ISO_8859_1)
                    .compareTo(new String(b.getDonneeBinaire(), StandardCharsets.ISO_8859_1));
        return a.getString().compareTo(b.getString());
    }

    public boolean opEgal(WDObjet o) {
        return compare(o) == 0;
    }

    public boolean opEgal(String s) {
        return opEgal(new WDChaineA(s));
    }

    public boolean opEgal(int v) {
        return opEgal(new WDEntier4(v));
    }

    public boolean opEgal(double v) {
        return opEgal(new WDReel(v));
    }

    public boolean opEgal(boolean v) {
        return opEgal(new WDBooleen(v));
    }

    public boolean opDiff(WDObjet o) {
        return !opEgal(o);
    }

    public boolean opDiff(String s) {
        return !opEgal(s);
    }

    public boolean opDiff(int v) {
        return !opEgal(v);
    }

    public boolean opDiff(boolean v) {
        return !opEgal(v);
    }

    public boolean opInf(WDObjet o) {
        return compare(o) < 0;
    }

    public boolean opInf(int v) {
        return opInf(new WDEntier4(v));
    }

    public boolean opInfEgal(WDObjet o) {
        return compare(o) <= 0;
    }

    public boolean opInfEgal(int v) {
        return opInfEgal(new WDEntier4(v));
    }

    public boolean opSup(WDObjet o) {
        return compare(o) > 0;
    }

    public boolean opSup(int v) {
        return opSup(new WDEntier4(v));
    }

    public boolean opSupEgal(WDObjet o) {
        return compare(o) >= 0;
    }

    public boolean opSupEgal(int v) {
        return opSupEgal(new WDEntier4(v));
    }

    /** The character at a position (1-based), as s[[i]] reads it. */
    public WDObjet extraireChaine(int position) {
        WDObjet v = getValeurReelle();
        if (v.kind() == K_BUF) {
            byte[] b = v.getDonneeBinaire();
            return new WDBuffer(position >= 1 && position <= b.length ? new byte[]{b[position - 1]} : new byte[0]);
        }
        String s = v.getString();
        return new WDChaineA(position >= 1 && position <= s.length() ? s.substring(position - 1, position) : "");
    }

    // ---- copies

    /** A copy holding the same value. */
    public WDObjet getClone() {
        try {
            return (WDObjet) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the type's empty value. */
    public void razVariable() {
    }

    public void release() {
    }

    protected static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
