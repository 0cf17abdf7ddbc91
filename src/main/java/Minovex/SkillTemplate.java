package Minovex;

/**
 * A skill of a class. SkillTemplates hands it out as an ItemTemplate, so it carries the same id,
 * name and iconID.
 */
public class SkillTemplate extends ItemTemplate {
}
