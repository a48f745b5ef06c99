package protocol;

/** A schema field's option, named as the schema writes it. */
public enum FieldLabel {
    /**
     * Lower-case so valueOf matches the schema's text exactly.
     */
    required, optional, repeated
}
