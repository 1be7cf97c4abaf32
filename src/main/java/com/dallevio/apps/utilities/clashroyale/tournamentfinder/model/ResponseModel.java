/*
 * Gson mapping for a JSON reply whose top-level "uv" object carries "data" and "success".
 */
package com.dallevio.apps.utilities.clashroyale.tournamentfinder.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseModel {


    @SerializedName("uv")
    @Expose
    private UV response;

    public UV getResponse() {
        return response;
    }

    public void setResponse(UV response) {
        this.response = response;
    }




    public class UV {
        /**
         * Both fields stay raw JsonElement, so an object, an array or a primitive all deserialize,
         * and the caller decides how to read them.
         */
        @SerializedName("data")
        private JsonElement data;

        @SerializedName("success")
        private JsonElement success;

        public JsonElement getData() {
            return data;
        }

        public void setData(JsonElement data) {
            this.data = data;
        }

        public JsonElement getSuccess() {
            return success;
        }

        public void setSuccess(JsonElement success) {
            this.success = success;
        }
    }
}
