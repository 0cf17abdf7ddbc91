/*
 * Callback with a single no-argument method, for code that only needs to run an action.
 */
package Gui;

public interface IAction {
    public abstract void perform();
}
