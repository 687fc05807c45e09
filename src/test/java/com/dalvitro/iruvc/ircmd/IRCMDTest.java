/*
 * Builds IRCMD instances of type USB_IR_256_384 under Robolectric and records the codes they
 * report on init. The tests check that a normal create succeeds and that a chip id registered
 * through LibIRCMD.set_chip_id makes onCreate refuse. They also check that TPD properties written
 * through setPropTPDParams read back through getPropTPDParams. Each test uses a different camera
 * id: 101, 102 or 103.
 */
package com.dalvitro.iruvc.ircmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.dalvitro.iruvc.utils.CommonParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IRCMDTest {
    /**
     * JUnit builds a new test instance for each test method, so each test sees only the init codes
     * from its own creates.
     */
    private final List<ResultCode> results = new ArrayList<>();

    /**
     * Sets the type, camera id and callback but does not call onCreate; each test calls it itself.
     */
    private IRCMD create(long cam) {
        IRCMD ircmd = new IRCMD();
        ircmd.setIrcmdType(IRCMDType.USB_IR_256_384);
        ircmd.setId_camera(cam);
        ircmd.setCreateResultCallback(new IRCMD.OnCreateResultCallback() {
            @Override
            public void onInitResult(ResultCode resultCode) {
                results.add(resultCode);
            }

            @Override
            public void onNewPrivateKeyResult(ResultCode resultCode, String key) {
            }
        });
        return ircmd;
    }

    @Test
    public void createdOnTheStandInCoreSucceeds() {
        IRCMD ircmd = create(101L);
        // On success onCreate returns the same instance, so calls can be chained.
        assertSame(ircmd, ircmd.onCreate());
        assertEquals(List.of(ResultCode.SUCCESS), results);
    }

    @Test
    public void aChipIdOutsideTheFilterListIsRefused() {
        // The chip id is registered for camera 102 before create, so the following onCreate sees
        // it.
        LibIRCMD.set_chip_id(new byte[]{0x50, 0x32, 0x7E, 0, 0, 0, 0, 0}, 102L);
        assertNull(create(102L).onCreate());
        assertEquals(List.of(ResultCode.DEVICE_SDK_NOT_MATCH), results);
        // After the refused create, setting a private key on a new instance for the same camera
        // throws.
        assertThrows(RuntimeException.class, () -> create(102L).setPrivate_key("key"));
    }

    @Test
    public void tpdParametersSetThroughIrcmdReadBack() {
        IRCMD ircmd = create(103L).onCreate();
        // A one-element array serves as the out parameter for every read below.
        int[] value = new int[1];
        // Emissivity 0.95 as the app writes it: 1.28 * 95.
        assertEquals(0, ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS,
                new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(1.28 * 95))));
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, value);
        // 1.28 * 95 is about 121.6. Expecting 122 rather than 121 means the value is rounded to
        // the nearest integer, not truncated.
        assertEquals(122, value[0]);

        assertEquals(0, ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL,
                CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW));
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, value);
        // GAIN_SEL_LOW reads back as 0.
        assertEquals(0, value[0]);
        // Low gain takes ambient temperatures up to 900 K.
        assertEquals(0, ircmd.setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TU,
                new CommonParams.PropTPDParamsValue.NumberType("600")));
        ircmd.getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TU, value);
        assertEquals(600, value[0]);
    }
}
