/*
 * Holds a task id, its name and an array of sub-names.
 */
package Minovex;

public class TaskTemplate {
    public short taskId;
    public String name;
    public String[] subNames;
}
