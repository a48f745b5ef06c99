/*
 * Serializable holder for one field's key, type and tag number, with getters, setters and a toJson
 * method that writes the three values into a JSONObject under decrypted keys.
 */
package protocol;

import java.io.Serializable;

import org.json.JSONObject;

import app.crypto.XorCipher;

public class FieldDescriptor implements Serializable {

    private String                  key;
    private String                  type;
    private int                     tag;


    public FieldDescriptor() {
    }

   

    /**
     * Any exception from put is printed and swallowed, so the caller receives an object that may
     * lack some entries instead of an error.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put(XorCipher.decrypt(new byte[]{}, ""), this.key);
            obj.put(XorCipher.decrypt(new byte[]{}, ""), this.type);
            obj.put(XorCipher.decrypt(new byte[]{}, ""), this.tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return obj;
    }



    public void setKey(String key) {
        this.key = key;
    }


    public int getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getKey() {
        return key;
    }

    public void setType(String type) {
        this.type = type;
    }


    public FieldDescriptor(String key, String type, int tag) {
        this.key = key;
        this.type = type;
        this.tag = tag;
    }
}
