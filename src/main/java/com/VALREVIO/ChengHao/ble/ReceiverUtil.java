/*
 * Decodes each frame from the device by its first byte and stores the fields in the shared beans.
 * SEvent takes name, label, status and power; AEvent takes model, product number, firmware and
 * date; PEvent takes the login reply; CEvent and Stall take timer and 0x84 data. Most cases then
 * post the changed bean on EventBus, and frames with an unknown first byte are ignored.
 */
package com.VALREVIO.ChengHao.ble;

import android.util.Log;

import com.VALREVIO.ChengHao.bean.AEvent;
import com.VALREVIO.ChengHao.bean.CEvent;
import com.VALREVIO.ChengHao.bean.PEvent;
import com.VALREVIO.ChengHao.bean.SEvent;
import com.VALREVIO.ChengHao.bean.Stall;
import com.VALREVIO.ChengHao.utils.DataUtil;

import de.greenrobot.event.EventBus;

public class ReceiverUtil {

    /**
     * 解析设备发来的数据
     */
    public static void analysis(byte[] byte_data) {
        // A null or empty frame is ignored before any bean is touched.
        if (byte_data == null||byte_data.length<1) {
            return;
        }
        String src = DataUtil.getStringByBytes(byte_data);
        Log.i("Scent", "Rx:" + src);
        Log.d("scent", "Rx:" + src);
        switch (byte_data[0]) {

            // Name text is taken from src after its first four characters, the same offset used
            // for label, product number and date.
            case (byte) 0x81: {
                /** 设备名称 **/
                SEvent sName = SEvent.getInstance();
                // isContinuation is true when byte 1 has its top bit clear; setName ignores it.
                sName.setName(isContinuation(byte_data[1]),
                        DataUtil.asciiToString(src.substring(4, src.length())));
                EventBus.getDefault().post(sName);
                break;
            }
            case (byte) 0x83:
                /** 状态监控 **/
                int oilHigh = byte_data[12] & 0xff;// 精油残量高位
                int oilLow = byte_data[13] & 0xff;// 精油残量低位
                int timeHigh = byte_data[10] & 0xff;// 残氧时间
                int timeLow = byte_data[11] & 0xff;
                // Both values are big-endian 16-bit: bytes 0x01 and 0x2C give 1*256+44 = 300.
                SEvent.getInstance().setOil(oilHigh * 256 + oilLow);
                SEvent.getInstance().setRemain(timeHigh * 256 + timeLow);
                // Byte 9 holds flags: 0x08 sets hasCustom and 0x02 turns on the oil display. Only
                // when 0x02 is set does 0x10 choose oil (set) or battery (clear); otherwise
                // oilOrBt keeps its previous value.
                if ((byte_data[9] & 0x08) == 0x08) {
                    SEvent.getInstance().setHasCustom(true);
                } else {
                    SEvent.getInstance().setHasCustom(false);
                }
                if ((byte_data[9] & 0x02) == 0x02) {
                    SEvent.getInstance().setHasDisplayOil(true);
                    if ((byte_data[9] & 0x10) == 0x10) {
                        SEvent.getInstance().setOilOrBt(true);
                    } else {
                        SEvent.getInstance().setOilOrBt(false);
                    }
                } else {
                    SEvent.getInstance().setHasDisplayOil(false);
                }
                // A frame with bytes 2 to 5 all zero still updates SEvent above, but it adds no
                // timer entry, leaves maxGrade alone and posts nothing.
                if (byte_data[2] == 0x00 && byte_data[3] == 0x00
                        && byte_data[4] == 0x00 && byte_data[5] == 0x00) {
                    break;
                }
                CEvent cEvent = CEvent.getInstance();
                // The whole frame array becomes the timer entry, so each non-empty status frame
                // adds one more item.
                cEvent.add(byte_data);
                cEvent.setMaxGrade(byte_data[8]);
                EventBus.getDefault().post(cEvent);
                break;
            case (byte) 0x84:
                // The frame goes to Stall unparsed and no event is posted.
                Stall.getInstance().setBytes(byte_data);
                break;
            case (byte) 0x85:
                /** 精油标识 **/
                SEvent sLable = SEvent.getInstance();
                sLable.setLable(isContinuation(byte_data[1]),
                        DataUtil.asciiToString(src.substring(4, src.length())));
                EventBus.getDefault().post(sLable);
                break;
            case (byte) 0x86:
                /** 设备型号 **/
                AEvent aModel = AEvent.getInstance();
                // When PEvent's version is 0x32 the model is replaced; otherwise isContinuation is
                // passed, though setModel ignores it. Both paths take text after the first two
                // characters of src, as the firmware version does.
                if (PEvent.getInstance().getVersion() == 0x32) {
                    aModel.setModel(false, DataUtil.asciiToString(src
                            .substring(2, src.length())));
                } else {
                    aModel.setModel(isContinuation(byte_data[1]),
                            DataUtil.asciiToString(src.substring(2,
                                    src.length())));
                }
                EventBus.getDefault().post(aModel);
                break;
            case (byte) 0x87:
                /** 产品编号 **/
                AEvent aProduct = AEvent.getInstance();
                aProduct.setProduct_num(DataUtil.asciiToString(src.substring(4,
                        src.length())));
                EventBus.getDefault().post(aProduct);
                break;
            case (byte) 0x88:
                /** 固件版本 **/
                AEvent aVersion = AEvent.getInstance();
                aVersion.setVersion(DataUtil.asciiToString(src.substring(2,
                        src.length())));
                EventBus.getDefault().post(aVersion);
                break;
            case (byte) 0x89:
                /** 生产日期 **/
                AEvent aDate = AEvent.getInstance();
                aDate.setDate(DataUtil.asciiToString(src.substring(4,
                        src.length())));
                EventBus.getDefault().post(aDate);
                break;
            case (byte) 0x0d:
            // Both command bytes carry remaining time in bytes 1-2 (big-endian) and power in byte
            // 3, taken as-is.
            case (byte) 0x8D: {
                SEvent sEvent = SEvent.getInstance();
                sEvent.setPower(byte_data[3]);

                int remainHigh = byte_data[1] & 0xff;
                int remainLow = byte_data[2] & 0xff;
                sEvent.setRemain(remainHigh * 256 + remainLow);
                EventBus.getDefault().post(sEvent);
                break;
            }
            case (byte) 0x8F:
                PEvent pEvent = PEvent.getInstance();
                // Either pair of values in bytes 1-2 marks the password as accepted; anything else
                // marks it rejected.
                if ((byte_data[1] == 0x4f && byte_data[2] == 0x4b)
                        || (byte_data[1] == 0x44 && byte_data[2] == 0x52)) {// 密码可用
                    pEvent.setRight(true);
                } else {
                    pEvent.setRight(false);
                }
                // Shorter replies keep the previous version.
                if (byte_data.length > 6) {
                    pEvent.setVersion(byte_data[4]);
                }
                EventBus.getDefault().post(pEvent);
                break;
        }
    }


    /**
     * The shift sign-extends the byte, giving -1 when the top bit is set and 0 when it is clear.
     */
    private static boolean isContinuation(byte original_data) {
        return (original_data >> 7) == 0x00;
    }




}
