// Stand-in for the app's runtime: the base of the generated code's classes and structures. Members
// are found by their lower-case name (getMembreByName) and listed by index (getMembreByIndex).
package fr.pcsoft.wdjava.core.poo;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

import java.util.ArrayList;
import java.util.List;

public abstract class WDClasse extends WDObjet {
    /** One member as getMembreByIndex describes it. */
    public static class Membre {
        public WDObjet m_refMembre;
        public String m_strNomMembre;
        public boolean m_bStatique;
        public String m_strNomMembreWL;
        public boolean m_bSerialisable;
        public String m_strNomSerialisation;
    }

    protected WDObjet getMembreByName(String sNomMembre) {
        return null;
    }

    protected boolean getMembreByIndex(int nIndice, Membre membre) {
        return false;
    }

    protected WDPropriete getProprieteByName(String sNomPropriete) {
        return null;
    }

    protected WDPropriete getProprieteByIndex(int nIndice) {
        return null;
    }

    /** Every member, in declaration order. */
    public List<Membre> getMembres() {
        List<Membre> r = new ArrayList<>();
        for (int i = 0; ; i++) {
            Membre m = new Membre();
            if (!getMembreByIndex(i, m)) return r;
            r.add(m);
        }
    }

    @Override
    public WDObjet get(String nom) {
        WDObjet m = getMembreByName(nom.toLowerCase());
        if (m == null) throw new WDException("Unknown member '" + nom + "' of " + getNomType());
        return m;
    }

    /** Copies each member of a structure of the same type. */
    @Override
    public void setValeur(WDObjet v) {
        WDObjet r = v.getValeurReelle();
        if (!(r instanceof WDClasse)) throw new WDException(getNomType() + " cannot take " + r.getNomType());
        List<Membre> a = getMembres(), b = ((WDClasse) r).getMembres();
        for (int i = 0; i < a.size() && i < b.size(); i++) {
            WDObjet dst = a.get(i).m_refMembre, src = b.get(i).m_refMembre;
            if (dst != null && src != null && dst != src && dst.isAlloue() && src.isAlloue()) dst.setValeur(src);
        }
    }

    @Override
    public WDObjet getClone() {
        try {
            java.lang.reflect.Constructor<? extends WDClasse> c = getClass().getDeclaredConstructor();
            c.setAccessible(true);
            WDClasse copie = c.newInstance();
            copie.setValeur(this);
            return copie;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getString() {
        StringBuilder b = new StringBuilder();
        for (Membre m : getMembres()) b.append(b.length() > 0 ? "\t" : "").append(m.m_refMembre.getString());
        return b.toString();
    }
}
