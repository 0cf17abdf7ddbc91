package model;

/**
 * What a Command calls when it is chosen: perform(its action id, its object).
 */
public interface IActionListener {
    void perform(int idAction, Object p);
}
