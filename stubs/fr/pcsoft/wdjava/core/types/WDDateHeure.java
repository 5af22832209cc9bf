// Stand-in for the app's runtime: a date-time, as text YYYYMMDDHHMMSSCC. WDDate (YYYYMMDD)
// and WDHeure (HHMMSSCC) share its storage and arithmetic. An unset value reads as "".
package fr.pcsoft.wdjava.core.types;

import fr.pcsoft.wdjava.core.EWDPropriete;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.erreur.WDException;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

public class WDDateHeure extends WDObjet implements Temporel {
    protected LocalDateTime valeur;

    public WDDateHeure() {
    }

    public WDDateHeure(String s) {
        valeur = parse(s);
    }

    @Override
    public int kind() {
        return K_DT;
    }

    /** Reads YYYYMMDD, HHMMSSCC (on 1 January 1900) or YYYYMMDDHHMMSS[CC[C]]; "" is unset. */
    protected LocalDateTime parse(String s) {
        s = s.trim();
        if (s.isEmpty()) return null;
        if (!s.matches("\\d+")) throw new WDException("Invalid date or time: '" + s + "'");
        try {
            if (s.length() == 8 && kind() == K_TIME) return LocalDate.of(1900, 1, 1).atTime(time(s));
            LocalDate d = LocalDate.of(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(4, 6)),
                    Integer.parseInt(s.substring(6, 8)));
            return d.atTime(s.length() > 8 ? time(s.substring(8)) : LocalTime.MIDNIGHT);
        } catch (RuntimeException e) {
            throw new WDException("Invalid date or time: '" + s + "'");
        }
    }

    private static LocalTime time(String t) {
        t = (t + "000000000").substring(0, 9);
        return LocalTime.of(Integer.parseInt(t.substring(0, 2)), Integer.parseInt(t.substring(2, 4)),
                Integer.parseInt(t.substring(4, 6)), Integer.parseInt(t.substring(6, 9)) * 1_000_000);
    }

    protected static String date(LocalDateTime v) {
        return String.format("%04d%02d%02d", v.getYear(), v.getMonthValue(), v.getDayOfMonth());
    }

    protected static String heure(LocalDateTime v) {
        return String.format("%02d%02d%02d%02d", v.getHour(), v.getMinute(), v.getSecond(), v.getNano() / 10_000_000);
    }

    @Override
    public String getString() {
        return valeur == null ? "" : date(valeur) + heure(valeur);
    }

    @Override
    public double getDouble() {
        return parseNumber(getString());
    }

    @Override
    public void setValeur(WDObjet v) {
        WDObjet r = v.getValeurReelle();
        if (r instanceof WDDateHeure) {
            LocalDateTime o = ((WDDateHeure) r).valeur;
            valeur = o == null ? null : kind() == K_TIME && r.kind() != K_TIME ? LocalDate.of(1900, 1, 1).atTime(o.toLocalTime())
                    : kind() != K_TIME && r.kind() == K_TIME ? (valeur == null ? LocalDate.of(1900, 1, 1) : valeur.toLocalDate()).atTime(o.toLocalTime())
                    : o;
        } else {
            valeur = parse(r.getString());
        }
        if (valeur != null && kind() == K_DATE) valeur = valeur.toLocalDate().atStartOfDay();
    }

    @Override
    public void razVariable() {
        valeur = null;
    }

    protected WDDateHeure copie(LocalDateTime v) {
        WDDateHeure r = (WDDateHeure) getClone();
        r.valeur = v;
        return r;
    }

    private LocalDateTime base() {
        if (valeur == null) throw new WDException("Date or time not set");
        return valeur;
    }

    /** A date plus a number of days, a time plus hundredths, either plus a duration. */
    public WDObjet plus(WDObjet o) {
        if (o.getValeurReelle() instanceof WDDuree) return copie(base().plus(Duration.ofMillis(o.getLong())));
        if (kind() == K_TIME) return copie(base().plus(Math.round(o.getDouble() * 10), ChronoUnit.MILLIS));
        return copie(base().plusDays(o.getLong()));
    }

    /** The duration between two values of the same type. */
    public WDObjet minus(WDObjet o) {
        LocalDateTime b = ((WDDateHeure) o.getValeurReelle()).base();
        return new WDDuree(Duration.between(b, base()).toMillis());
    }

    @Override
    public WDObjet getProp(EWDPropriete p) {
        LocalDateTime v = base();
        // Only these five parts are read here; the month, for one, falls through to WDObjet in
        // this stub, whereas the runtime's date-time also gives it as a property.
        switch (p) {
            case PROP_ANNEE: return new WDEntier4(v.getYear());
            case PROP_JOUR: return new WDEntier4(v.getDayOfMonth());
            case PROP_HEURE: return new WDEntier4(v.getHour());
            case PROP_MINUTE: return new WDEntier4(v.getMinute());
            case PROP_SECONDE: return new WDEntier4(v.getSecond());
            default: return super.getProp(p);
        }
    }

    @Override
    public void opIncProp(EWDPropriete p, WDObjet n) {
        long k = n.getLong();
        LocalDateTime v = base();
        switch (p) {
            case PROP_ANNEE: valeur = v.plusYears(k); break;
            case PROP_JOUR: valeur = v.plusDays(k); break;
            case PROP_HEURE: valeur = v.plusHours(k); break;
            case PROP_MINUTE: valeur = v.plusMinutes(k); break;
            case PROP_SECONDE: valeur = v.plusSeconds(k); break;
            default: super.opIncProp(p, n);
        }
    }

    @Override
    public int getTypeVarExt() {
        return 24;
    }
}
