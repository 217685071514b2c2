/*
 * Declares the Retrofit endpoints of the app's backend: login by code or QR code, the dentist
 * profile, documents (list, search, detail, create, update, mark, delete, share), photo folders
 * and their images, head-shadow photos, image upload, app sharing and version checks. Each method
 * returns an RxJava 2 Observable, so no request is sent until it is subscribed. Paths are relative
 * and resolve against the base URL from OrthodonticRetrofitProvider, and Gson turns response JSON
 * into the declared types. Each request also carries the headers added by HeaderInterceptor,
 * including the stored auth token.
 */
package unnamed;

import com.pelvelin.tooth.base.BaseResponse;
import com.pelvelin.tooth.bean.AlbumResponse;
import com.pelvelin.tooth.bean.DentistResponse;
import com.pelvelin.tooth.bean.DocumentDetailsResponse;
import com.pelvelin.tooth.bean.DocumentListResponse;
import com.pelvelin.tooth.bean.PatientPicResponse;
import com.pelvelin.tooth.bean.PatientPicUrlResponse;
import com.pelvelin.tooth.bean.PicUrlResponse;
import com.pelvelin.tooth.bean.QRCodeResponse;
import com.pelvelin.tooth.bean.ShadowListResponse;
import com.pelvelin.tooth.bean.ShareAppResponse;
import com.pelvelin.tooth.bean.SubmitDocumentResponse;
import com.pelvelin.tooth.bean.VersionResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 图片上传
     *
     * @params file，moduel
     */
    @Multipart
    @POST("resources/uploadImg")
    Observable<PicUrlResponse> uploadImage(@Part MultipartBody.Part file, @Query("moduel") String moduel);

    /**
     * 请求注销
     */
    @GET("home/logout")
    Observable<BaseResponse> logout();

    /**
     * 修改用户信息
     *
     * @params requestBody json
     */
    @POST("api/dentist/updateDentistInfo")
    Observable<BaseResponse<DentistResponse>> updateDentistInfo(@Body RequestBody requestBody);

    /**
     * 获取临时二维码
     *
     * @params deviceId
     */
    @GET("qrcode/getTmpQrcode")
    Observable<BaseResponse<QRCodeResponse>> getTmpQrcode(@Query("deviceId") String deviceId);

    /**
     * 验证码登录
     *
     * @params verificationCode 验证码 mobile 电话号码
     */
    @POST("home/loginByCode")
    Observable<BaseResponse<DentistResponse>> loginByCode(@Query("verificationCode") String verificationCode, @Query("mobile") String mobile);

    /**
     * 获取作品列表
     *
     * @params page,size，order（排序字段），orderType（排序方式）
     */
    @GET("api/document/getDocuments")
    Observable<BaseResponse<DocumentListResponse>> getDocuments(@Query("page") String page, @Query("size") String size,
                                                                                      @Query("order") int order, @Query("orderType") int orderType);

    /**
     * 检查版本更新
     *
     * @params xplatform，xclientversion 版本，market 市场
     */
    @GET("software/getSoftwareUpgrade")
    Observable<BaseResponse<VersionResponse>> getSoftwareUpgrade(@Query("xplatform") String xplatform,
                                                                                        @Query("xclientversion") String xclientversion,
                                                                                        @Query("market") String market);

    /**
     * 获取牙医信息
     */
    @GET("api/dentist/getDentistInfo")
    Observable<BaseResponse<DentistResponse>> getDentistInfo();

    /**
     * 保存相簿图片
     *
     * @params file
     */
    @Multipart
    @POST("api/folder/saveImg")
    Observable<PatientPicUrlResponse> saveFolderImg(@Part MultipartBody.Part file, @Query("folderId") String folderId);

    /**
     * 添加作品
     *
     * @params requestBody json
     */
    @POST("api/document/create")
    Observable<BaseResponse<SubmitDocumentResponse>> createDocument(@Body RequestBody requestBody);

    /**
     * 修改方案文档
     *
     * @params requestBody json, with the document id
     */
    @POST("api/document/update")
    Observable<BaseResponse<SubmitDocumentResponse>> editDocument(@Body RequestBody requestBody);

    /**
     * 二维码登录
     *
     * @params qrcode 二维码
     */
    @POST("home/login")
    Observable<BaseResponse<DentistResponse>> loginByQrcode(@Query("qrcode") String qrcode);

    /**
     * 新建相簿
     *
     * @params folderName 名称 folderId
     */
    @POST("api/folder/saveFolder")
    Observable<BaseResponse> saveFolder(@Query("folderName") String folderName, @Query("folderId") String folderId);

    /**
     * app分享
     */
    @GET("resources/shareApp")
    Observable<BaseResponse<ShareAppResponse>> shareApp();

    /**
     * 保存侧貌照
     *
     * @params requestBody json
     */
    @POST("api/headShadow/saveHeadShadow")
    Observable<BaseResponse<ShadowListResponse>> saveHeadShadow(@Body RequestBody requestBody);

    /**
     * 获取作品详情
     *
     * @params id 作品id
     */
    @GET("api/document/getDocumentDetail")
    Observable<BaseResponse<DocumentDetailsResponse>> getDocumentDetail(@Query("id") String id);

    /**
     * 获取相簿
     */
    @GET("api/folder/getFolders")
    Observable<BaseResponse<AlbumResponse>> getFolders();

    /**
     * 搜索作品
     *
     * @params searchStr
     */
    @GET("api/document/getDocuments")
    Observable<BaseResponse<DocumentListResponse>> searchDocuments(@Query("searchStr") String searchStr);

    /**
     * 获取侧貌照
     */
    @GET("api/headShadow/getDentistHeadShadow")
    Observable<ApiResponse<ShadowListResponse>> getDentistHeadShadow();

    /**
     * 设置重要标记
     *
     * @params id 作品id
     */
    @POST("api/document/important")
    Observable<BaseResponse> markImportant(@Query("id") String id);

    /**
     * 取消重要标记
     *
     * @params id 作品id
     */
    @POST("api/document/unImportant")
    Observable<BaseResponse> unmarkImportant(@Query("id") String id);

    /**
     * 删除作品
     *
     * @params id 作品id
     */
    @POST("api/document/delDocument")
    Observable<BaseResponse> deleteDocument(@Query("id") String id);

    /**
     * 获取相簿图片
     *
     * @params folderId
     */
    @GET("api/folder/getImgs")
    Observable<ApiResponse<PatientPicResponse>> getFolderImgs(@Query("folderId") String folderId);

    /**
     * 分享作品
     *
     * @params id
     */
    @GET("api/document/shareDocument")
    Observable<BaseResponse<ShareAppResponse>> shareDocument(@Query("id") String id);

    /**
     * 发送验证码
     *
     * @params mobile 手机号码
     */
    @POST("home/sendVerificationCode")
    Observable<BaseResponse> sendVerificationCode(@Query("mobile") String mobile);

    /**
     * 删除相簿
     */
    @POST("api/folder/delFolder")
    Observable<BaseResponse> deleteFolder(@Query("folderId") String folderId);

    /**
     * 删除相簿图片
     *
     * @params id
     */
    @POST("api/folder/delImg")
    Observable<BaseResponse> deleteFolderImg(@Query("id") String id);

    /**
     * 删除侧貌照
     *
     * @params id
     */
    @POST("api/headShadow/delHeadShadow")
    Observable<BaseResponse> deleteHeadShadow(@Query("id") String id);
}
