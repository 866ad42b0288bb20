/*
 * Holds the OXXO collection details returned to callers, on top of BaseResult; Lombok supplies
 * accessors, both constructors and a builder that sets only the fields declared here.
 */
package com.privono.sdk.result.oxxo;

import com.privono.sdk.result.BaseResult;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OxxoCollectionResult extends BaseResult {
    /**
     * Lombok names its accessors getService_name and setService_name.
     */
    private String service_name;
    /**
     * 条形码URL
     */
    private String barcodeUrl;
    /**
     * 费用单据类型  BOLETO平台单据
     */
    private String type;
    /**
     * 此 Boleto 取消/过期后将不可付款
     */
    private Integer expiresAt;
    /**
     * oxxo
     */
    private String storeName;
    /**
     * A1234B5（无法识别的情况下）
     */
    private String reference;
    /**
     * 支付链接
     */
    private String payLink;
}
