/*
 * Defines the main menu type linked to the menu API. Loading the class sets a private boolean
 * field of the application context's ViewConfiguration to false through reflection, and any
 * failure is logged rather than thrown. The class itself reports no sub-options, and its two
 * private helpers rebuild strings from character arrays.
 */
package fr.pcsoft.wdjava.ui.menu;

import android.view.ViewConfiguration;

import fr.pcsoft.wdjava.api.WDAPIMenu;
import fr.pcsoft.wdjava.core.WDLinkedAPI;
import fr.pcsoft.wdjava.core.application.WDAppManager;
import fr.pcsoft.wdjava.core.debug.WDDebug;

import java.lang.reflect.Field;

@WDLinkedAPI(api=WDAPIMenu.class)
public class WDMenuPrincipal extends WDMenuBase
{
	static
	{
		try
		{
			// Modification par réflexion d'un champ booléen privé de ViewConfiguration
			ViewConfiguration _config = ViewConfiguration.get(WDAppManager.getContext());
			// The field name comes from decodeStrings, which XORs each character with one of five
			// keys picked by its index modulo 5, so index 7 uses the key from case 2.
			Field _field = ViewConfiguration.class.getDeclaredField(decodeStrings(toCharKey("")));
			if (_field != null)
			{
				try
				{
					// Access must be granted before setBoolean, or writing the private field
					// throws IllegalAccessException.
					_field.setAccessible(true);
					_field.setBoolean(_config, false);
				}
				catch (Exception e)
				{
					// Rethrown so the outer handler logs it; class loading still completes.
					throw e;
				}
			}
		}
		catch (Exception e)
		{
			WDDebug.logError(decodeStrings(toCharKey("")), e);
		}
	}

	@Override
	public int getNbSousOptions()
	{
		return 0;
	}
	
	private static String decodeStrings(char[] data) {
        for (int i = 0, j; i < data.length; i++) {
            switch (i % 5) {
                case 0:
                    j = 67;
                    break;
                case 1:
                    j = 28;
                    break;
                case 2:
                    j = 27;
                    break;
                case 3:
                    j = 24;
                    break;
                default:
                    j = 23;
            }
            data[i] ^= j;
        }
        return new String(data).intern();
    }

	private static char[] toCharKey(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2)
            data[0] ^= 23;
        return data;
    }
}
