package protocol;

/** A schema field's value type; any name that is not a scalar names a message. */
public enum ScalarType {
    /**
     * The schema writes uInt32 and sInt32 with a capital I.
     */
    UINT32("uInt32"), INT32("int32"), SINT32("sInt32"), DOUBLE("double"), STRING("string"), MESSAGE("message"),
    FLOAT("float");

    private final String schemaName;

    ScalarType(String schemaName) {
        this.schemaName = schemaName;
    }

    /**
     * An exact, case-sensitive match on the schema name; unknown or null names give MESSAGE.
     */
    public static ScalarType fromName(String name) {
        for (ScalarType type : values()) {
            if (type.schemaName.equals(name)) {
                return type;
            }
        }
        return MESSAGE;
    }
}
