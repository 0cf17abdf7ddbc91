/*
 * Holds one character class's id, name and its skill templates.
 */
package model;

import Minovex.SkillTemplate;

public class NClass {

    public int classId;
    public String name;
    public SkillTemplate[] skillTemplates;

}
