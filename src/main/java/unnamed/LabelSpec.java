/*
 * Immutable value holder for a label, a hint, a tooltip and a float weight, all set once by the
 * constructor; each getter returns the matching public final field unchanged.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LabelSpec {
    public final String label;
    public final String hint;
    public final String tooltip;
    public final float weight;

    public LabelSpec(String label, String hint, String tooltip, float weight) {
        this.label = label;
        this.hint = hint;
        this.tooltip = tooltip;
        this.weight = weight;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    public String getTooltip() {
        return tooltip;
    }

    public float getWeight() {
        return weight;
    }
}
