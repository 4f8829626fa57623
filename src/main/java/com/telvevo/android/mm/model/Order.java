/*
 * Serializable order record whose public fields are filled from JSON by the Google HTTP client
 * library, which matches each @Key field to the JSON key of the same name.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Order implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized Order instances readable across builds as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 3754601432883633661L;
	@Key
	public long id;
	@Key
	public String address;
	@Key
	public String description;
	@Key
	public String phone_number;
	@Key
	public String remark;
	@Key
	public Product product;
	@Key
	public PairModel status;
	/**下单时间*/
	@Key
	public String created_time;
	@Key
	public String updated_time;
	/**基金起息时间，基金类型专有字段*/
	@Key
	public String start_date;
	/**基金到期时间，基金类型专有字段*/
	@Key
	public String end_date;
	@Key
	public long period;
	@Key
	public long project_id;
	@Key
	public boolean is_active;	
	@Key
	public long quantity;
	@Key
	public long total_fee;	
	/**投资金额*/
	@Key
	public long gross;
	@Key
	public long refund;
	@Key
	public long product_id;
	@Key
	public long parent_id;
	@Key
	public long payment_service_id;
	/**基金份额*/
	@Key
	public long payment_number;
	@Key
	public String name;
}
