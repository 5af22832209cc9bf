// Stand-in for the app's runtime: a duration in milliseconds; its text is
// DDDDDDDDHHMMSSCC (days on eight digits, '-' before a negative one).
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;

public class WDDuree extends WDObjet {
    private long millis;

    public WDDuree() {
    }

    public WDDuree(long millis) {
        this.millis = millis;
    }

    @Override
    public int kind() {
        return K_DUR;
    }

    @Override
    public long getLong() {
        return millis;
    }

    @Override
    public double getDouble() {
        return millis;
    }

    @Override
    public String getString() {
        long m = Math.abs(millis);
        return (millis < 0 ? "-" : "") + String.format("%08d%02d%02d%02d%02d", m / 86_400_000, m / 3_600_000 % 24,
                m / 60_000 % 60, m / 1000 % 60, m / 10 % 100);
    }

    @Override
    public void setValeur(WDObjet v) {
        WDObjet r = v.getValeurReelle();
        millis = r instanceof WDDuree ? r.getLong() : r.isNumerique() ? (long) r.getDouble() : parseDuree(r.getString());
    }

    private static long parseDuree(String s) {
        boolean neg = s.startsWith("-");
        String d = (neg ? s.substring(1) : s) + "0000000000000000";
        if (!d.substring(0, 16).matches("\\d{16}")) return 0;
        long r = Long.parseLong(d.substring(0, 8)) * 86_400_000 + Long.parseLong(d.substring(8, 10)) * 3_600_000
                + Long.parseLong(d.substring(10, 12)) * 60_000 + Long.parseLong(d.substring(12, 14)) * 1000
                + Long.parseLong(d.substring(14, 16)) * 10;
        return neg ? -r : r;
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        // Only the duration in days, minutes and seconds is given here; other units, such as
        // hours, fall through to WDObjet in this stub, unlike the runtime's duration.
        switch (p) {
            case PROP_ENJOURS: return new WDReel(millis / 86_400_000.0);
            case PROP_ENMINUTES: return new WDReel(millis / 60_000.0);
            case PROP_ENSECONDES: return new WDReel(millis / 1000.0);
            default: return super.getProp(p);
        }
    }

    @Override
    public void razVariable() {
        millis = 0;
    }
}
