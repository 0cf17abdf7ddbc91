/*
 * Pairs an option id with the name text that SkillOption formats.
 */
package Minovex;

public class SkillOptionTemplate {
    public int id;
    public String name;
}
