/*
 * Pairs an Encoder with a Decoder and forwards route-keyed calls to them. updateSchemas creates
 * each one on first use and afterwards only swaps its schema, so the same instances persist across
 * schema updates.
 */
package protocol;

import com.appsflyer.newgame.pomelo.exception.PomeloException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolCodec {

    private Encoder encoder;
    private Decoder decoder;


    /**
     * Leaves both codecs null, so updateSchemas must run before any encode or decode call.
     */
    public ProtocolCodec() {
       
    }


    public byte[] encode(String route, String msg)
            throws PomeloException, JSONException {
        return encoder.encode(route, msg);
    }


    /**
     * The string is turned into bytes with the platform default charset before decoding.
     */
    public String decodeString(String route, String msg)
            throws PomeloException, JSONException {
        return decoder.decode(route, msg.getBytes());
    }

    public String decode(String route, byte[] msg)
            throws PomeloException, JSONException {
        return decoder.decode(route, msg);
    }

    /**
     * The encoded bytes become text through the platform default charset.
     */
    public String encodeToString(String route, String msg)
            throws PomeloException, JSONException {
        byte[] buff = encoder.encode(route, msg);

        return new String(buff);
    }

    public void updateSchemas(JSONObject encodeSchema, JSONObject decodeSchema) {
        //
        // Init the encoder and decoder
        //
        if (encoder == null)
            encoder = new Encoder(encodeSchema);
        else
            encoder.setSchema(encodeSchema);

        if (decoder == null)
            decoder = new Decoder(decodeSchema);
        else
            decoder.setSchema(decodeSchema);

    }


    public ProtocolCodec(Encoder encoder, Decoder decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }
}
