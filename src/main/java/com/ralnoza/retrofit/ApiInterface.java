package com.ralnoza.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's two calls. Each answers a JSON object as text, with a status field of its own.
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("getRecord")
    Call<String> getRecord(@Field("panel_no") String group);

    @FormUrlEncoded
    @POST("addPatient")
    Call<String> addPatient(@Field("panel_no") String group, @Field("patient_Number") String patientNumber,
                            @Field("treatment") String treatment, @Field("twin_name") String twinName,
                            @Field("priority") String priority, @Field("description") String description);
}
