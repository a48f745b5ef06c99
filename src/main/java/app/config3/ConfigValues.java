/*
 * Plain data holder whose public fields are filled from JSON, each bound to its key by the
 * JsonField annotation rather than by the field name.
 */
package app.config3;

import json.JsonField;

public class ConfigValues {

    @JsonField("a30641fba9a8d795f0cebd9bb796aa53986601584")
    public int count;

    @JsonField("b5f696103ac4b7cba9fbd2578eee3b9a986601584")
    public String label;

    @JsonField("b5f696103ac4b7cb45113c2d99171625986601584")
    public int level;

    @JsonField("f795550b3b1d692d986601584")
    public String name;

    @JsonField("e37aca040e91527c986601584")
    public String tag;

}
