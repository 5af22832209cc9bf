// Stand-in for the runtime: a Color variable, a colour as the language numbers it (red in the low
// byte, as RGB gives it); it reads and compares as that integer.
package fr.pcsoft.wdjava.ui.dessin;

import fr.pcsoft.wdjava.core.types.WDEntier4;

public class WDCouleurWL extends WDEntier4 {
    public WDCouleurWL() {
        super(0);
    }
}
