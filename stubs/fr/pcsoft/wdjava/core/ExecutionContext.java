// Stand-in for the app's runtime: the context a collection call runs in.
package fr.pcsoft.wdjava.core;

public class ExecutionContext {
}
