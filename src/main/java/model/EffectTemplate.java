package model;

/**
 * The shared data of one kind of timed effect; Effect.effTemplates holds them by id.
 */
public class EffectTemplate {
}
