/*
 * Converts booleans to and from JSON numbers for Gson, so true is written as 1 and false as 0.
 */
package norlenex.net.regiolibrary.backend

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class BooleanSerializer : JsonSerializer<Any>, JsonDeserializer<Boolean> {

        fun serialize(value: Boolean, type: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(if (value) 1 else 0)
        }

    /**
     * Casts the untyped value to Boolean and hands it to the typed overload, so this adapter fits
     * only boolean types.
     */
    override fun serialize(src: Any?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return this.serialize(src as Boolean, typeOfSrc!!, context!!)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean {
        // Only the number 1 reads as true; 0, 2 or -1 all read as false.
        return json.asInt == 1
    }
}
