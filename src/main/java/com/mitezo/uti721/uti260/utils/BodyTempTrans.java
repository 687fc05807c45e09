/*
 * Converts a raw temperature reading into a corrected one by one of two paths. The constructor
 * parses sixteen JSON tables of [raw×10, corrected×10] pairs into maps and indexes them in envMap
 * by ambient temperature 5, 7, …, 35. When ambient correction is requested, each transform
 * overload clamps its inputs and looks up the table for that ambient value. getTempByEnv
 * interpolates linearly along the raw-reading axis, and even ambient values are also averaged
 * between the two neighbouring tables. Otherwise the reading goes through distanceCompensation, a
 * polynomial in reading and distance whose coefficients come from one of two arrays chosen by a
 * boolean.
 */
package com.mitezo.uti721.uti260.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

/**
 * 体温测量的数据处理类
 */

public class BodyTempTrans {


    /**
     * Each string holds [key, value] pairs, where the key is a raw reading times ten and the value
     * is the mapped reading times ten. Keys are in ascending order with steps of 10, 5 or 2, and
     * each table starts at key 200 and ends at key 430, which the clamping in transform relies on.
     * The number in the field name is the ambient key under which envMap files the parsed table.
     */
    public String temp5Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,255],[260,270],[265,280],[270,290],[275,300],[280,311],[285,322],[290,357],[295,358],[300,359],[302,360],[304,361],[306,362],[308,362],[310,362],[312,363],[314,364],[316,365],[318,365],[320,365],[322,366],[324,366],[326,366],[328,367],[330,368],[332,369],[334,369],[336,370],[338,371],[340,371],[342,372],[344,374],[346,375],[348,378],[350,381],[352,383],[354,386],[356,389],[358,391],[360,394],[362,397],[364,399],[366,401],[368,402],[370,404],[372,407],[374,409],[376,411],[378,413],[380,415],[382,416],[384,417],[386,420],[388,423],[390,425],[392,427],[394,429],[396,431],[398,433],[400,436],[405,440],[410,445],[415,460],[420,470],[425,480],[430,500]]";
    public String temp7Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,272],[270,287],[275,305],[280,321],[285,325],[290,356],[295,356],[300,358],[302,359],[304,359],[306,360],[308,361],[310,362],[312,362],[314,363],[316,364],[318,365],[320,365],[322,365],[324,366],[326,367],[328,367],[330,368],[332,368],[334,369],[336,370],[338,370],[340,370],[342,373],[344,374],[346,376],[348,380],[350,381],[352,383],[354,384],[356,388],[358,390],[360,394],[362,396],[364,398],[366,400],[368,403],[370,404],[372,406],[374,408],[376,410],[378,412],[380,414],[382,416],[384,418],[386,419],[388,420],[390,421],[392,425],[394,428],[396,431],[398,433],[400,436],[405,437],[410,442],[415,455],[420,470],[425,485],[430,500]]";
    public String temp9Json="[[200,200],[210,210],[220,225],[230,241],[240,255],[250,269],[260,285],[265,302],[270,316],[275,331],[280,344],[285,348],[290,351],[295,355],[300,358],[302,360],[304,362],[306,363],[308,364],[310,364],[312,364],[314,365],[316,365],[318,365],[320,365],[322,365],[324,366],[326,366],[328,367],[330,368],[332,369],[334,369],[336,370],[338,370],[340,371],[342,373],[344,373],[346,377],[348,380],[350,381],[352,383],[354,386],[356,388],[358,390],[360,394],[362,397],[364,398],[366,400],[368,403],[370,405],[372,408],[374,410],[376,411],[378,412],[380,413],[382,415],[384,417],[386,420],[388,422],[390,424],[392,426],[394,428],[396,428],[398,432],[400,436],[405,440],[410,444],[415,453],[420,471],[425,486],[430,500]]";
    public String temp11Json="[[200,200],[210,210],[220,220],[230,235],[240,250],[250,265],[260,282],[265,299],[270,317],[275,334],[280,344],[285,346],[290,352],[295,356],[300,359],[302,361],[304,362],[306,363],[308,363],[310,363],[312,363],[314,364],[316,365],[318,365],[320,366],[322,366],[324,367],[326,367],[328,368],[330,368],[332,368],[334,369],[336,369],[338,370],[340,370],[342,371],[344,372],[346,373],[348,377],[350,380],[352,383],[354,386],[356,387],[358,389],[360,392],[362,395],[364,398],[366,400],[368,403],[370,404],[372,405],[374,407],[376,410],[378,413],[380,415],[382,417],[384,419],[386,420],[388,421],[390,423],[392,425],[394,427],[396,429],[398,431],[400,434],[405,439],[410,443],[415,452],[420,469],[425,483],[430,500]]";
    public String temp13Json="[[200,200],[210,210],[220,220],[230,235],[240,250],[250,265],[260,282],[265,299],[270,317],[275,334],[280,344],[285,346],[290,351],[295,357],[300,359],[302,360],[304,361],[306,362],[308,362],[310,363],[312,363],[314,364],[316,364],[318,364],[320,365],[322,365],[324,366],[326,366],[328,366],[330,367],[332,367],[334,368],[336,368],[338,369],[340,369],[342,370],[344,370],[346,371],[348,371],[350,373],[352,375],[354,380],[356,380],[358,381],[360,381],[362,397],[364,398],[366,399],[368,400],[370,401],[372,403],[374,405],[376,408],[378,409],[380,411],[382,414],[384,416],[386,419],[388,420],[390,422],[392,424],[394,426],[396,428],[398,431],[400,434],[405,439],[410,443],[415,454],[420,475],[425,486],[430,500]]";
    public String temp15Json="[[200,200],[210,210],[220,220],[230,235],[240,250],[250,265],[260,282],[265,299],[270,317],[275,334],[280,340],[285,344],[290,349],[295,353],[300,357],[302,359],[304,362],[306,362],[308,362],[310,362],[312,363],[314,363],[316,364],[318,364],[320,365],[322,365],[324,365],[326,366],[328,366],[330,367],[332,367],[334,368],[336,368],[338,369],[340,369],[342,370],[344,370],[346,372],[348,374],[350,376],[352,377],[354,380],[356,383],[358,386],[360,388],[362,390],[364,392],[366,396],[368,400],[370,401],[372,402],[374,405],[376,406],[378,409],[380,411],[382,413],[384,415],[386,417],[388,419],[390,420],[392,423],[394,425],[396,427],[398,429],[400,432],[405,436],[410,440],[415,450],[420,465],[425,482],[430,500]]";
    public String temp17Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,271],[270,284],[275,297],[280,312],[285,317],[290,322],[295,325],[300,356],[302,357],[304,358],[306,358],[308,362],[310,362],[312,363],[314,363],[316,364],[318,364],[320,364],[322,365],[324,365],[326,366],[328,366],[330,366],[332,366],[334,367],[336,367],[338,368],[340,369],[342,369],[344,370],[346,371],[348,373],[350,376],[352,378],[354,379],[356,381],[358,384],[360,385],[362,390],[364,392],[366,396],[368,398],[370,399],[372,402],[374,403],[376,406],[378,408],[380,409],[382,411],[384,413],[386,415],[388,417],[390,420],[392,421],[394,424],[396,426],[398,428],[400,430],[405,435],[410,440],[415,450],[420,466],[425,484],[430,500]]";
    public String temp19Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,284],[275,299],[280,312],[285,328],[290,340],[295,347],[300,352],[302,355],[304,356],[306,357],[308,358],[310,359],[312,360],[314,361],[316,362],[318,362],[320,362],[322,362],[324,363],[326,364],[328,364],[330,365],[332,365],[334,366],[336,366],[338,367],[340,367],[342,368],[344,368],[346,369],[348,370],[350,371],[352,372],[354,373],[356,377],[358,379],[360,380],[362,385],[364,387],[366,389],[368,391],[370,394],[372,396],[374,399],[376,400],[378,403],[380,406],[382,408],[384,410],[386,411],[388,413],[390,415],[392,417],[394,421],[396,423],[398,424],[400,425],[405,430],[410,435],[415,438],[420,455],[425,471],[430,500]]";
    public String temp21Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,285],[280,301],[285,312],[290,327],[295,342],[300,346],[302,351],[304,354],[306,356],[308,357],[310,357],[312,359],[314,360],[316,361],[318,362],[320,362],[322,362],[324,362],[326,362],[328,363],[330,363],[332,364],[334,365],[336,366],[338,367],[340,367],[342,367],[344,368],[346,369],[348,369],[350,370],[352,370],[354,371],[356,372],[358,373],[360,375],[362,377],[364,380],[366,383],[368,385],[370,387],[372,390],[374,393],[376,395],[378,397],[380,399],[382,401],[384,402],[386,405],[388,407],[390,408],[392,409],[394,410],[396,414],[398,418],[400,420],[405,423],[410,429],[415,432],[420,462],[425,481],[430,500]]";
    public String temp23Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,280],[285,298],[290,315],[295,331],[300,340],[302,343],[304,345],[306,347],[308,349],[310,351],[312,354],[314,356],[316,358],[318,358],[320,359],[322,360],[324,361],[326,362],[328,362],[330,363],[332,363],[334,364],[336,364],[338,365],[340,365],[342,365],[344,366],[346,366],[348,366],[350,367],[352,368],[354,368],[356,369],[358,370],[360,371],[362,372],[364,373],[366,374],[368,377],[370,380],[372,381],[374,384],[376,387],[378,389],[380,393],[382,395],[384,397],[386,399],[388,401],[390,403],[392,404],[394,407],[396,409],[398,412],[400,413],[405,418],[410,423],[415,428],[420,434],[425,448],[430,500]]";
    public String temp25Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,285],[285,299],[290,312],[295,328],[300,340],[302,342],[304,345],[306,346],[308,348],[310,350],[312,352],[314,354],[316,355],[318,357],[320,358],[322,359],[324,361],[326,361],[328,362],[330,363],[332,363],[334,363],[336,363],[338,364],[340,365],[342,366],[344,366],[346,367],[348,367],[350,367],[352,368],[354,368],[356,369],[358,369],[360,371],[362,371],[364,372],[366,374],[368,376],[370,378],[372,380],[374,382],[376,385],[378,388],[380,390],[382,393],[384,396],[386,398],[388,400],[390,402],[392,404],[394,406],[396,408],[398,411],[400,412],[405,417],[410,421],[415,432],[420,451],[425,478],[430,500]]";
    public String temp27Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,285],[285,298],[290,312],[295,327],[300,340],[302,341],[304,343],[306,346],[308,348],[310,350],[312,352],[314,354],[316,356],[318,358],[320,358],[322,359],[324,361],[326,361],[328,362],[330,362],[332,362],[334,363],[336,363],[338,364],[340,365],[342,366],[344,366],[346,367],[348,367],[350,367],[352,368],[354,368],[356,369],[358,369],[360,370],[362,371],[364,372],[366,374],[368,375],[370,377],[372,380],[374,383],[376,386],[378,388],[380,391],[382,392],[384,396],[386,397],[388,399],[390,402],[392,404],[394,406],[396,408],[398,410],[400,411],[405,417],[410,421],[415,438],[420,456],[425,481],[430,500]]";
    public String temp29Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,280],[285,298],[290,312],[295,327],[300,340],[302,341],[304,343],[306,345],[308,350],[310,351],[312,352],[314,354],[316,356],[318,357],[320,358],[322,360],[324,361],[326,362],[328,362],[330,363],[332,363],[334,364],[336,364],[338,364],[340,365],[342,365],[344,366],[346,366],[348,367],[350,367],[352,368],[354,368],[356,369],[358,369],[360,370],[362,371],[364,372],[366,374],[368,375],[370,377],[372,380],[374,382],[376,383],[378,388],[380,390],[382,392],[384,394],[386,398],[388,400],[390,402],[392,404],[394,404],[396,405],[398,410],[400,412],[405,416],[410,420],[415,437],[420,454],[425,479],[430,500]]";
    public String temp31Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,280],[285,298],[290,312],[295,327],[300,340],[302,341],[304,343],[306,345],[308,350],[310,351],[312,352],[314,354],[316,356],[318,357],[320,357],[322,357],[324,358],[326,358],[328,360],[330,360],[332,360],[334,361],[336,361],[338,361],[340,362],[342,362],[344,362],[346,363],[348,363],[350,364],[352,365],[354,365],[356,366],[358,367],[360,368],[362,369],[364,369],[366,371],[368,372],[370,373],[372,376],[374,377],[376,378],[378,379],[380,381],[382,382],[384,384],[386,385],[388,392],[390,393],[392,392],[394,396],[396,398],[398,401],[400,407],[405,412],[410,420],[415,438],[420,456],[425,476],[430,500]]";
    public String temp33Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,280],[285,298],[290,312],[295,327],[300,340],[302,341],[304,343],[306,345],[308,350],[310,350],[312,352],[314,354],[316,356],[318,357],[320,358],[322,360],[324,362],[326,362],[328,363],[330,363],[332,364],[334,364],[336,364],[338,365],[340,365],[342,365],[344,366],[346,366],[348,366],[350,367],[352,367],[354,367],[356,368],[358,368],[360,368],[362,369],[364,369],[366,369],[368,369],[370,369],[372,371],[374,372],[376,373],[378,374],[380,376],[382,378],[384,380],[386,382],[388,385],[390,387],[392,389],[394,391],[396,394],[398,396],[400,398],[405,402],[410,404],[415,418],[420,439],[425,471],[430,500]]";
    public String temp35Json="[[200,200],[210,210],[220,220],[230,230],[240,240],[250,250],[260,260],[265,265],[270,270],[275,275],[280,280],[285,298],[290,312],[295,327],[300,340],[302,341],[304,343],[306,345],[308,350],[310,350],[312,352],[314,354],[316,356],[318,357],[320,358],[322,360],[324,362],[326,362],[328,363],[330,363],[332,363],[334,364],[336,364],[338,364],[340,365],[342,365],[344,365],[346,366],[348,366],[350,366],[352,367],[354,367],[356,368],[358,368],[360,368],[362,369],[364,369],[366,370],[368,371],[370,372],[372,373],[374,375],[376,377],[378,379],[380,381],[382,383],[384,385],[386,387],[388,390],[390,393],[392,395],[394,398],[396,400],[398,402],[400,404],[405,408],[410,413],[415,418],[420,442],[425,475],[430,500]]";
    /**
     * Parsed forms of the JSON strings above, keyed by raw reading times ten with values already
     * divided by ten; lookups in this class use only containsKey and get, so the key order of the
     * TreeMap is not relied upon.
     */
    public Map<Integer, Float> temp5;
    public Map<Integer, Float> temp7;
    public Map<Integer, Float> temp9;
    public Map<Integer, Float> temp11;
    public Map<Integer, Float> temp13;
    public Map<Integer, Float> temp15;
    public Map<Integer, Float> temp17;
    public Map<Integer, Float> temp19;
    public Map<Integer, Float> temp21;
    public Map<Integer, Float> temp23;
    public Map<Integer, Float> temp25;
    public Map<Integer, Float> temp27;
    public Map<Integer, Float> temp29;
    public Map<Integer, Float> temp31;
    public Map<Integer, Float> temp33;
    public Map<Integer, Float> temp35;

    /**
     * Index over the sixteen tables holding only the odd ambient keys 5 to 35, which transform
     * interpolates between for even ambient values; it stays null if parsing in the constructor
     * throws before it is filled.
     */
    private Map<Integer, Map<Integer, Float>> envMap;

    /**
     * All parsing runs here, once per instance, and envMap is filled last, after every table
     * exists.
     */
    public BodyTempTrans(){
        try {
            //初始化补偿表
            temp5 = new TreeMap<>();
            // optJSONArray returns null and optInt returns 0 instead of throwing, so a malformed
            // entry shows up as a NullPointerException on the next line or as a zero key or value
            // rather than as a parse error.
            JSONArray jsonArray = new JSONArray(temp5Json);
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                // Dividing by 10f turns the stored tenths into a float, e.g. the pair [300,359] in
                // temp5Json becomes key 300 mapped to 35.9.
                temp5.put(item.optInt(0), item.optInt(1) / 10f);
            }

            // Each following block repeats the same parse for the next ambient table, reusing
            // jsonArray and len.
            temp7 = new TreeMap<>();
            jsonArray = new JSONArray(temp7Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp7.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp9 = new TreeMap<>();
            jsonArray = new JSONArray(temp9Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp9.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp11 = new TreeMap<>();
            jsonArray = new JSONArray(temp11Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp11.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp13 = new TreeMap<>();
            jsonArray = new JSONArray(temp13Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp13.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp15 = new TreeMap<>();
            jsonArray = new JSONArray(temp15Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp15.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp17 = new TreeMap<>();
            jsonArray = new JSONArray(temp17Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp17.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp19 = new TreeMap<>();
            jsonArray = new JSONArray(temp19Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp19.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp21 = new TreeMap<>();
            jsonArray = new JSONArray(temp21Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp21.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp23 = new TreeMap<>();
            jsonArray = new JSONArray(temp23Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp23.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp25 = new TreeMap<>();
            jsonArray = new JSONArray(temp25Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp25.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp27 = new TreeMap<>();
            jsonArray = new JSONArray(temp27Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp27.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp29 = new TreeMap<>();
            jsonArray = new JSONArray(temp29Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp29.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp31 = new TreeMap<>();
            jsonArray = new JSONArray(temp31Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp31.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp33 = new TreeMap<>();
            jsonArray = new JSONArray(temp33Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp33.put(item.optInt(0), item.optInt(1) / 10f);
            }

            temp35 = new TreeMap<>();
            jsonArray = new JSONArray(temp35Json);
            len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONArray item = jsonArray.optJSONArray(i);
                temp35.put(item.optInt(0), item.optInt(1) / 10f);
            }

            // The keys put here are what transform tests with containsKey to choose between using
            // one table directly and interpolating between two.
            envMap = new HashMap<>();
            envMap.put(5, temp5);
            envMap.put(7, temp7);
            envMap.put(9, temp9);
            envMap.put(11, temp11);
            envMap.put(13, temp13);
            envMap.put(15, temp15);
            envMap.put(17, temp17);
            envMap.put(19, temp19);
            envMap.put(21, temp21);
            envMap.put(23, temp23);
            envMap.put(25, temp25);
            envMap.put(27, temp27);
            envMap.put(29, temp29);
            envMap.put(31, temp31);
            envMap.put(33, temp33);
            envMap.put(35, temp35);

        } catch (Exception e) {
            // A parse failure is only printed, so the object is still constructed, with whatever
            // maps were built before the exception and the later ones left null.
            e.printStackTrace();
        }
    }

    /**
     * 温度转换
     *
     * @param original    ：原始温度值
     * @param envTemp     ：环境温度值
     * @param isTransEnv  ：是否需要根据环境温度转换
     * @param distance    ：测量距离
     * @param mode        : 为 2 时进行距离矫正
     * @param tempChanged : 距离矫正时选用的系数表
     * @return 转换后的温度
     */
    public  float transform(float original, int envTemp, boolean isTransEnv, float distance,
                            float lastTemp, long unitStateL, byte[] unitStateH, byte[] unbeendBits, int mode,boolean tempChanged) {
        // Starts from the unclamped reading, which is what comes back when isTransEnv is false and
        // mode is anything but 2.
        float result = original;
        // When ambient correction is on, distance, mode and tempChanged are not consulted at all.
        if (isTransEnv) {
            //环温转换
            //环温矫正在5-35，超出范围按照范围处理
            if (envTemp < 5) {
                // Both clamp bounds are keys in envMap, so the neighbour searches further down
                // always stop within one step.
                envTemp = 5;
            } else if (envTemp > 35) {
                envTemp = 35;
            }
            //原始温度在20-43，超出范围按照范围处理
            if (original <= 20f) {
                // Clamping keeps key within 200..430, the first and last keys of every table, so
                // getTempByEnv finds an entry on both sides; only the local copy of original
                // changes.
                original = 20f;
            } else if (original >= 43f) {
                original = 43f;
            }
            // Truncates toward zero, e.g. 36.75 gives 367.5 and then key 367, which getTempByEnv
            // interpolates between entries 366 and 368.
            int key = (int) (original * 10);
            if (envMap.containsKey(envTemp)) {
                // Odd ambient values 5 to 35 have their own table, so no interpolation across
                // tables is needed.
                Map<Integer, Float> temps = envMap.get(envTemp);
                result = getTempByEnv(key, temps);
            } else {
                // Reached only for even ambient values 6 to 34, so each search moves one step and
                // both gaps end at 1; envTemp 6, for example, combines the results of tables 5 and
                // 7.
                int minE = envTemp - 1, minGap = 1,maxGap = 1, maxE = envTemp + 1 ;
                while (!envMap.containsKey(minE)) {
                    minE--;
                    minGap++;
                }
                float minValue = getTempByEnv(key, envMap.get(minE));
                while (!envMap.containsKey(maxE)) {
                    maxE++;
                    maxGap++;
                }
                float maxValue = getTempByEnv(key, envMap.get(maxE));
                float total = minGap+ maxGap;
                // Linear interpolation: each side is weighted by the other side's gap, so the
                // nearer table counts more; with gaps 1 and 1 both weights are 0.5, a plain
                // average.
                result = maxValue * ((float)minGap / total) + minValue * ((float)maxGap / total);
            }
        } else {
            //距离矫正
            if(mode==2){
                // tempChanged is passed as the isEar flag, so true selects diffTableL and false
                // selects diffTableH; the reading used is the unclamped original.
                result = distanceCompensation(distance, original, tempChanged);
            }

        }
        // Holds the unchanged reading, the ambient-corrected value or the distance-compensated
        // value, depending on the branch taken.
        return result;
    }

    /**
     * 温度转换，不根据环境温度转换时总是进行距离矫正
     */
    public float transform(float original, int envTemp, boolean isTransEnv, boolean isEar, float distance,
                           float lastTemp) {
        // The ambient path matches the other overload; without ambient correction this one always
        // applies distance compensation, with isEar choosing the coefficient table.
        float result;
        if (isTransEnv) {
            //环温矫正在5-35，超出范围按照范围处理
            if (envTemp < 5) {
                envTemp = 5;
            } else if (envTemp > 35) {
                envTemp = 35;
            }
            //原始温度在20-43，超出范围按照范围处理
            if (original <= 20f) {
                original = 20f;
            } else if (original >= 43f) {
                original = 43f;
            }
            int key = (int) (original * 10);
            if (envMap.containsKey(envTemp)) {
                result = getTempByEnv(key, envMap.get(envTemp));
            } else {
                // Same even-ambient averaging as in the other overload: after clamping, the gaps
                // are 1 and 1 and the two neighbouring tables get weight 0.5 each.
                int minE = envTemp - 1, minGap = 1,maxGap = 1, maxE = envTemp + 1 ;
                while (!envMap.containsKey(minE)) {
                    minE--;
                    minGap++;
                }
                float minValue = getTempByEnv(key, envMap.get(minE));
                while (!envMap.containsKey(maxE)) {
                    maxE++;
                    maxGap++;
                }
                float maxValue = getTempByEnv(key, envMap.get(maxE));
                float total = minGap+ maxGap;
                result = maxValue * ((float)minGap / total) + minValue * ((float)maxGap / total);
            }
        } else {
            //距离矫正
            result = distanceCompensation(distance, original, isEar);
        }
        // No mode check here, so a false isTransEnv never returns the raw reading unless the
        // distance is exactly 0.4f.
        return result;
    }

    //获取环温矫点温度数值
    private float getTempByEnv(int key, Map<Integer, Float> map) {
        // Returns the table value at key, or interpolates linearly between the nearest lower and
        // upper keys present. Callers keep key within 200..430 through transform's clamp, and
        // since table keys are at most 10 apart, each search stops within nine steps. Example in
        // temp5: key 213 finds 210 (gap 3, value 21.0) and 220 (gap 7, value 22.0), total 10, so
        // the result is 22.0 × 0.3 + 21.0 × 0.7 = 21.3.
        float result = 0f;
        // Keys that land exactly on an entry, such as 300, skip interpolation.
        if (map.containsKey(key)) {
            result = map.get(key);
        } else {
            int minE = key - 1, minGap = 1,maxGap = 1, maxE = key + 1 ;
            while (!map.containsKey(minE)) {
                minE--;
                minGap++;
            }
            float minValue = map.get(minE);
            while (!map.containsKey(maxE)) {
                maxE++;
                maxGap++;
            }
            float maxValue = map.get(maxE);
            float total = minGap+ maxGap;
            // A key halfway between two entries gets their average, e.g. 303 in temp5 lies between
            // 302 (36.0) and 304 (36.1) and yields 36.05.
            result = maxValue * ((float)minGap / total) + minValue * ((float)maxGap / total);
        }
        return result;
    }

    //距离矫正系数表
    float[] diffTableL = {-0.07599513f, 0.26280072f, 0.9708108f, -1.2369052f, 2.2095124e-05f, 0.0926919f, 0.18857962f, -0.0048423368f};
    /**
     * Each array has eight coefficients. distanceCompensation uses index 4 for the squared-reading
     * term; indexes 2, 5 and 7 form the linear-reading factor (constant, distance and
     * distance-squared parts); indexes 0, 1, 3 and 6 form the reading-independent part (constant,
     * distance, distance-squared and distance-cubed). The previous array is used when isEar is
     * true, this one otherwise.
     */
    float[] diffTableH = {8.226252f, -3.3267038f, 0.9124006f, -1.1816955f, 4.6792044e-05f, 0.11914822f, 0.30113202f, -0.009669259f};

    /**
     * Evaluates t4·T² + (t2 + t5·D + t7·D²)·T + t0 + t1·D + t3·D² + t6·D³, where t is the chosen
     * array, T the reading and D the distance. With isEar true, D = 0 and T = 36, this is about
     * 0.0286 + 34.9492 − 0.0760 ≈ 34.90.
     */
    public float distanceCompensation(float distance, float temp, boolean isEar) {
        // Uses exact float equality, so only a distance equal to the literal 0.4f bypasses the
        // polynomial; any other value, however close, is transformed.
        if (distance == 0.4f) {
            return temp;
        }
        float a, b, c, d;
        if (isEar) {
            a = diffTableL[4];
            b = diffTableL[7] * distance * distance + diffTableL[5] * distance + diffTableL[2];
            c = diffTableL[0] + diffTableL[1] * distance + diffTableL[3] * distance * distance;
            d = diffTableL[6] * distance * distance * distance;
        } else {
            a = diffTableH[4];
            b = diffTableH[7] * distance * distance + diffTableH[5] * distance + diffTableH[2];
            c = diffTableH[0] + diffTableH[1] * distance + diffTableH[3] * distance * distance;
            d = diffTableH[6] * distance * distance * distance;
        }
        // Horner form of the quadratic: (a·T + b)·T equals a·T² + b·T, and c + d adds the terms
        // that do not depend on the reading.
        return (a * temp + b) * temp + (c + d);
    }
}
