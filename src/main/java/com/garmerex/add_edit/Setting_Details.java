package com.garmerex.add_edit;

import com.garmerex.pricescity.PriceCity_Recieve_Notification;

// the detail of a pushed notification (extra "image_url": the message): the same screen as the client's
public class Setting_Details extends PriceCity_Recieve_Notification {
}
