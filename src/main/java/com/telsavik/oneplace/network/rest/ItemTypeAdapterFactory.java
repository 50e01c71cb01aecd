/*
 * Wraps every Gson type adapter so that, when reading, a top-level object holding a "data" object
 * or array is decoded from that inner value instead of the envelope. create pairs the normal
 * adapter for the type with a JsonElement adapter. read parses the whole value into a tree,
 * unwraps it when it qualifies, and hands it to the normal adapter. write goes straight to the
 * normal adapter, with no envelope added.
 */
package com.telsavik.oneplace.network.rest;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

class ItemTypeAdapterFactory implements TypeAdapterFactory {
     @Override
     public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory during lookup, so the wrapper never ends up
        // wrapping itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // nullSafe turns JSON null into null on reading, and null into JSON null on writing,
        // without reaching this wrapper.
        return new TypeAdapter<T>()
        {
             @Override
             public void write(JsonWriter out, T value) throws IOException {
                 delegate.write(out, value);
             }

             @Override
             public T read(JsonReader in) throws IOException{
                 JsonElement jsonElement = elementAdapter.read(in);
                 // Unwrap a "data" object or array before handing it to the delegate
                 if (jsonElement.isJsonObject())
                 {
                     JsonObject jsonObject = jsonElement.getAsJsonObject();
                     // Only object or array values are unwrapped: {"data":{"id":1},"meta":{}}
                     // reaches the delegate as {"id":1}, but {"data":"ok"} is passed on whole.
                     if (jsonObject.has("data") && (jsonObject.get("data").isJsonObject()|| jsonObject.get("data").isJsonArray())){
                         jsonElement = jsonObject.get("data");
                     }

                 }
                 return delegate.fromJsonTree(jsonElement);
             }
         }.nullSafe();
    }
}
