// Stand-in for the WinDev Mobile runtime: the context a collection call runs in.
package fr.pcsoft.wdjava.core;

public class ExecutionContext {
}
