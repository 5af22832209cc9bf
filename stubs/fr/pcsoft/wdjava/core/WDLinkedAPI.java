// Stand-in for the app's runtime: names the API class a runtime class belongs to.
package fr.pcsoft.wdjava.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WDLinkedAPI {
    Class<?> api();
}
