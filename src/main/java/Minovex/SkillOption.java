/*
 * Builds display text for a skill option from its template name and its numeric param; the text is
 * built on the first getOptionString call and cached in optionString.
 */
package Minovex;

import lib.Util;

public class SkillOption {
    public SkillOptionTemplate optionTemplate;
    public int param;
    public String optionString;

    public String getOptionString() {
        // Built only once, so later changes to param or optionTemplate do not show until
        // optionString is set back to null.
        if (this.optionString == null) {
            if ((this.optionTemplate.id != 62) && (this.optionTemplate.id != 64)) {
                this.optionString = Util.replace(this.optionTemplate.name, "#",
                        this.param + "");
            } else {
                // For template ids 62 and 64 the param is shown divided by 1000, e.g. 1500 becomes
                // "1.5"; other ids show it as a plain integer.
                float f = this.param / 1000.0F;
                this.optionString = Util.replace(this.optionTemplate.name, "#",
                        f + "");
            }
        }

        return this.optionString;
    }
}
