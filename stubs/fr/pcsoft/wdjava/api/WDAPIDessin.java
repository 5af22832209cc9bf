// Stand-in for the app's runtime: RGB, a colour as the runtime numbers it (red in the low byte).
package fr.pcsoft.wdjava.api;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.types.WDEntier4;

public final class WDAPIDessin {
    private WDAPIDessin() {
    }

    public static WDObjet rvb(int rouge, int vert, int bleu) {
        return new WDEntier4((bleu & 0xFF) << 16 | (vert & 0xFF) << 8 | (rouge & 0xFF));
    }
}
