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

/**
 * Paths are relative to the base URL from OrthodonticRetrofitProvider and carry no leading slash.
 */
public interface ApiService {
    /**
     * 图片上传
     *
     * @params file，moduel
     */
    @bbm
    @bbp(a = "resources/uploadImg")
    anw<PicUrlResponse> uploadImage(@bbr atx.b file, @bbu(a = "moduel") String moduel);

    /**
     * 请求注销
     */
    @bbg(a = "home/logout")
    anw<BaseResponse> logout();

    /**
     * 修改用户信息
     *
     * @params requestBodyBody json
     */
    @bbp(a = "api/dentist/updateDentistInfo")
    anw<BaseResponse<DentistResponse>> updateDentistInfo(@bbb aud requestBodyBody);

    /**
     * 获取临时二维码
     *
     * @params deviceId
     */
    @bbg(a = "qrcode/getTmpQrcode")
    anw<BaseResponse<QRCodeResponse>> getTmpQrcode(@bbu(a = "deviceId") String deviceId);

    /**
     * 验证码登录
     *
     * @params verificationCode 验证码 mobile 电话号码
     */
    @bbp(a = "home/loginByCode")
    anw<BaseResponse<DentistResponse>> loginByCode(@bbu(a = "verificationCode") String verificationCode, @bbu(a = "mobile") String mobile);

    /**
     * 获取作品列表
     *
     * @params page,size，order（排序字段），orderType（排序方式）
     */
    @bbg(a = "api/document/getDocuments")
    anw<BaseResponse<DocumentListResponse>> getDocuments(@bbu(a = "page") String page, @bbu(a = "size") String size,
                                                                                      @bbu(a = "order") int order, @bbu(a = "orderType") int orderType);

    /**
     * 检查版本更新
     *
     * @params xplatform，xclientversion 版本，market 市场
     */
    @bbg(a = "software/getSoftwareUpgrade")
    anw<BaseResponse<VersionResponse>> getSoftwareUpgrade(@bbu(a = "xplatform") String xplatform,
                                                                                        @bbu(a = "xclientversion") String xclientversion,
                                                                                        @bbu(a = "market") String market);

    /**
     * 获取牙医信息
     */
    @bbg(a = "api/dentist/getDentistInfo")
    anw<BaseResponse<DentistResponse>> getDentistInfo();

    /**
     * 保存相簿图片
     *
     * @params file
     */
    @bbm
    @bbp(a = "api/folder/saveImg")
    anw<PatientPicUrlResponse> saveFolderImg(@bbr atx.b file, @bbu(a = "folderId") String folderId);

    /**
     * 添加作品
     *
     * @params requestBodyBody json
     */
    @bbp(a = "api/document/create")
    anw<BaseResponse<SubmitDocumentResponse>> createDocument(@bbb aud requestBodyBody);

    /**
     * 二维码登录
     *
     * @params qrcode 二维码
     */
    @bbp(a = "home/login")
    anw<BaseResponse<DentistResponse>> loginByQrcode(@bbu(a = "qrcode") String qrcode);

    /**
     * 新建相簿
     *
     * @params folderName 名称 folderId
     */
    @bbp(a = "api/folder/saveFolder")
    anw<BaseResponse> saveFolder(@bbu(a = "folderName") String folderName, @bbu(a = "folderId") String folderId);

    /**
     * app分享
     */
    @bbg(a = "resources/shareApp")
    anw<BaseResponse<ShareAppResponse>> shareApp();

    /**
     * 保存侧貌照
     *
     * @params requestBodyBody json
     */
    @bbp(a = "api/headShadow/saveHeadShadow")
    anw<BaseResponse<ShadowListResponse>> saveHeadShadow(@bbb aud requestBodyBody);

    /**
     * 获取作品详情
     *
     * @params id 作品id
     */
    @bbg(a = "api/document/getDocumentDetail")
    anw<BaseResponse<DocumentDetailsResponse>> getDocumentDetail(@bbu(a = "id") String id);

    /**
     * 获取相簿
     */
    @bbg(a = "api/folder/getFolders")
    anw<BaseResponse<AlbumResponse>> getFolders();

    /**
     * 搜索作品
     *
     * @params searchStr
     */
    @bbg(a = "api/document/getDocuments")
    anw<BaseResponse<DocumentListResponse>> searchDocuments(@bbu(a = "searchStr") String searchStr);

    /**
     * 获取侧貌照
     */
    @bbg(a = "api/headShadow/getDentistHeadShadow")
    anw<ApiResponse<ShadowListResponse>> getDentistHeadShadow();

    /**
     * 设置重要标记
     *
     * @params id 作品id
     */
    @bbp(a = "api/document/important")
    anw<BaseResponse> markImportant(@bbu(a = "id") String id);

    /**
     * 取消重要标记
     *
     * @params id 作品id
     */
    @bbp(a = "api/document/unImportant")
    anw<BaseResponse> unmarkImportant(@bbu(a = "id") String id);

    /**
     * 删除作品
     *
     * @params id 作品id
     */
    @bbp(a = "api/document/delDocument")
    anw<BaseResponse> deleteDocument(@bbu(a = "id") String id);

    /**
     * 获取相簿图片
     *
     * @params folderId
     */
    @bbg(a = "api/folder/getImgs")
    anw<ApiResponse<PatientPicResponse>> getFolderImgs(@bbu(a = "folderId") String folderId);

    /**
     * 分享作品
     *
     * @params id
     */
    @bbg(a = "api/document/shareDocument")
    anw<BaseResponse<ShareAppResponse>> shareDocument(@bbu(a = "id") String id);

    /**
     * 发送验证码
     *
     * @params mobile 手机号码
     */
    @bbp(a = "home/sendVerificationCode")
    anw<BaseResponse> sendVerificationCode(@bbu(a = "mobile") String mobile);

    /**
     * 删除相簿
     */
    @bbp(a = "api/folder/delFolder")
    anw<BaseResponse> deleteFolder(@bbu(a = "folderId") String folderId);

    /**
     * 删除相簿图片
     *
     * @params id
     */
    @bbp(a = "api/folder/delImg")
    anw<BaseResponse> deleteFolderImg(@bbu(a = "id") String id);

    /**
     * 删除侧貌照
     *
     * @params id
     */
    @bbp(a = "api/headShadow/delHeadShadow")
    anw<BaseResponse> deleteHeadShadow(@bbu(a = "id") String id);
}
