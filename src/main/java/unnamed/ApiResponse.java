package unnamed;

import com.pelvelin.tooth.base.BaseResponse;

import java.util.List;

/**
 * The list envelope: like BaseResponse, with returndata a JSON array of T.
 */
public class ApiResponse<T> extends BaseResponse<List<T>> {
}
