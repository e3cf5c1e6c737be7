/*
 * Renders measurement data onto a SurfaceView from a dedicated draw thread. Level grids become
 * colour-mapped bitmaps, optionally laid over camera frames; spectra become filled paths,
 * waveforms line strips, and point sets scatter plots. Producers on any thread call the input
 * methods or FrameData, which pack a drawData request, append it to dataList under lock and signal
 * cond. The thread started in surfaceCreated waits on cond, takes the newest request, locks the
 * canvas, dispatches on data_type to one draw method and posts the result; surfaceChanged must
 * size the drawing area first, and surfaceDestroyed stops and joins the thread. The draw methods
 * share mCanvas, mPaint, the cached grid bitmap and the wave point buffer, and several publish
 * composite bitmaps into CommonSetting_static.
 */
package com.ralsarel.micArrSDKDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.ralsarel.new2025sheng_External_EN_ACI.camera.CombinePic;
import com.ralsarel.new2025sheng_External_EN_ACI.common.ArrayRangeUtil;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.Nv21ToBitmap;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.SdkSettingShare;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class realview_camera extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Each entry is a 24-bit RGB value with no alpha byte, and every grid drawer ORs an alpha byte
     * onto the entry it looks up before writing a pixel. Drawers compute the index as a level
     * normalised to 0..1 times 255, so the grid minimum maps to the first entry.
     */
    public static final int[] colors = {8388863, 8388863, 8257791, 8061183, 7930111, 7733503, 7602431, 7405823, 7274751,
            7078143, 6947071, 6750463, 6619391, 6422783, 6291711, 6095103, 5964031, 5767423, 5636351, 5439743, 5308671,
            5112063, 4980991, 4784383, 4653311, 4456703, 4325631, 4129023, 3932415, 3801343, 3604735, 3473663, 3277055,
            3145983, 2949375, 2818303, 2621695, 2490623, 2294015, 2162943, 1966335, 1835263, 1638655, 1507583, 1310975,
            1179903, 983295, 852223, 655615, 524543, 327935, 196863, 511, 1791, 3071, 4351, 5631, 6911, 8191, 9471,
            10751, 12031, 13311, 14591, 15871, 17151, 18431, 19711, 20991, 22271, 23551, 24831, 26111, 27391, 28671,
            29951, 31231, 32511, 33791, 35071, 36351, 37631, 38911, 40191, 41471, 42751, 44031, 45311, 46591, 47871,
            49151, 50431, 51711, 52991, 54271, 55551, 56831, 58111, 59391, 60671, 61951, 63231, 64511, 65532, 65527,
            65522, 65517, 65512, 65507, 65502, 65497, 65492, 65487, 65482, 65477, 65472, 65467, 65462, 65457, 65452,
            65447, 65442, 65437, 65432, 65427, 65422, 65417, 65412, 65407, 65402, 65397, 65392, 65387, 65382, 65377,
            65372, 65367, 65362, 65357, 65352, 65347, 65342, 65337, 65332, 65327, 65322, 65317, 65312, 65307, 65302,
            65297, 65292, 65287, 65282, 261888, 589568, 917248, 1244928, 1572608, 1900288, 2227968, 2555648, 2883328,
            3211008, 3538688, 3866368, 4194048, 4521728, 4849408, 5177088, 5504768, 5832448, 6160128, 6487808, 6815488,
            7143168, 7470848, 7798528, 8126208, 8453888, 8781568, 9109248, 9436928, 9764608, 10092288, 10419968,
            10747648, 11075328, 11403008, 11730688, 12058368, 12386048, 12713728, 13041408, 13369088, 13696768,
            14024448, 14352128, 14679808, 15007488, 15335168, 15662848, 15990528, 16318208, 16645888, 16775936,
            16774656, 16773376, 16772096, 16770816, 16769536, 16768256, 16766976, 16765696, 16764416, 16763136,
            16761856, 16760576, 16759296, 16758016, 16756736, 16755456, 16754176, 16752896, 16751616, 16750336,
            16749056, 16747776, 16746496, 16745216, 16743936, 16742656, 16741376, 16740096, 16738816, 16737536,
            16736256, 16734976, 16733696, 16732416, 16731136, 16729856, 16728576, 16727296, 16726016, 16724736,
            16723456, 16722176, 16720896, 16719616, 16718336, 16717056, 16715776, 16714496, 16713216, 16711680};

    private SurfaceHolder mSurfaceHolder;
    /**
     * Canvas of the current draw pass. It is set by lockCanvas in run and used by every draw
     * method, so those methods only have a canvas to draw on while a pass is in progress on the
     * draw thread.
     */
    private Canvas mCanvas;
    /**
     * Loop flag for the draw thread. It is set true before the thread starts and cleared under the
     * lock in surfaceDestroyed, so a thread waiting on cond wakes and leaves the loop.
     */
    private boolean mIsDrawing;
    private Thread mDrawThread;
    /**
     * Time in milliseconds of the last drawGridImage call that had source coordinates. It is reset
     * to zero when the grid bitmap is recreated, so the next call clears the background.
     */
    long gridImageUpdateTime;
    /**
     * Guards dataList. Every producer signals cond after appending, as does surfaceDestroyed, and
     * the draw thread awaits cond when the list is empty.
     */
    ReentrantLock lock = new ReentrantLock();
    Condition cond = lock.newCondition();

    /**
     * Grid bitmap and its pixel buffer, shared by all grid drawers. They are rebuilt only when the
     * requested grid size differs from the last size recorded below.
     */
    Bitmap gridImg;
    int[] gridImgColors;
    /**
     * After any rebuild, gridImgColorSize equals gridImgWidthLast times gridImgHeightLast, and it
     * bounds the per-pixel loops of the grid drawers.
     */
    int gridImgWidthLast = 0, gridImgHeightLast = 0, gridImgColorSize = 0;

    /**
     * Drawing area in pixels, written in surfaceChanged; run skips any request while either value
     * is zero or negative.
     */
    int draw_rect_w;
    int draw_rect_h;
    /**
     * Segment buffer for drawWave2 and drawWave3. It is sized from wavShowNum on the first call of
     * either method and then reused as is by both.
     */
    float wavPts[] = null;



    /**
     * Sets up the shared paint, the destination rectangle and the surface callback registration.
     * The one- and two-argument constructors chain here with null attributes and style 0.
     */
    public realview_camera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setColor(Color.WHITE); // 设定画笔颜色为白色
        mPaint.setStyle(Paint.Style.STROKE);//画笔属性是空心圆
        mPaint.setAntiAlias(true);//消除锯齿
        mPaint.setStrokeWidth(5); // 设置画笔宽度
        draw_rect = new Rect();
        // Registers this view as its own SurfaceHolder callback, so surfaceCreated starts drawing
        // once the surface exists.
        initView();
        // Converter used by DrawFrameData to turn NV21 byte frames into bitmaps.
        ToBitmapFunc = new Nv21ToBitmap(context);
        share = new SdkSettingShare();
    }

    public realview_camera(Context context) {
        this(context, null);
    }

    public realview_camera(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // SurfaceView启动时候会先调用这个方法
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new draw thread is started each time a surface is created. surfaceDestroyed joins the
        // previous thread first, so one thread runs per surface.
        mIsDrawing = true;
        mDrawThread = new Thread(this);
        mDrawThread.start();
    }

    /**
     * One draw request. data_type picks the drawer in run, and each input method fills in only the
     * fields that drawer reads; the rest stay at Java defaults. Arrays and bitmaps are held by
     * reference, so a caller that refills an array after posting changes what gets drawn.
     */
    class drawData {
        int data_type;
        public float[] gridSpl;
        float gridSplMax;
        float gridSplMin;
        int gridWidth;
        int gridHeight;

        float[] gridImage;
        int gridImageWidth;
        int gridImageHeight;


        float[] prpdX;
        float[] prpdY;
        float prpdYMax;
        float prpdYMin;

        float fftMax;
        float fftMin;
        float fftShowMax;
        float fftShowMin;
        float[] fft;
        float[] rms;

        float rmsShowMax;
        float[] wav;
        float wavMax;
        ArrayList<float[]> wavs;
        ArrayList<Float> wavMaxs;
        int wavShowNum;
        /**
         * Number of leading samples that drawWave3 skips across the whole list of waves before it
         * starts plotting.
         */
        int wavShowStart = 0;
        int cnt;
        float fftFreqStart;
        float fftFreqDelta;
        int fftFreqSelectMin;
        int fftFreqSelectMax;
        float[] sourceCoordX;
        float[] sourceCoordY;
        /**
         * Camera frame bytes. Type 8 passes them to the NV21 converter, while types 9, 12 and 13
         * decode them with BitmapFactory as an encoded image.
         */
        byte[] frameData;
        Bitmap frameImage;

    }

    /**
     * Counts inputPrpd calls. Each PRPD request gets the value before the increment, starting at
     * 0.
     */
    int input_cnt = 0;
    /**
     * Pending requests, appended by producers and drained by run; they are only touched while
     * holding lock.
     */
    List<drawData> dataList = new ArrayList<>();

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Uses the measured size of the view rather than the width and height passed to this
        // callback.
        draw_rect_w = getMeasuredWidth();
        draw_rect_h = getMeasuredHeight();
        // If measuring has not produced a size yet, the area falls back to the parent width and a
        // 4:3 height. For example, a 1080-pixel-wide parent gives 1080 by 1440.
        if (draw_rect_w == 0 || draw_rect_h == 0) {//出现了问题
            draw_rect_w = ((View) getParent()).getWidth();
            draw_rect_h = (int) (draw_rect_w * 4.f / 3);
        }
        draw_rect.set(0, 0, draw_rect_w, draw_rect_h);

        Log.d(Tag, "surfaceChanged: 最终绘制区域=" + draw_rect_w + "x" + draw_rect_h);

        // Posts a request with type -1, which matches no drawer, so run clears the resized surface
        // to black.
        drawData data = new drawData();
        data.data_type = -1;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height always comes from the width at a 3:4 ratio and ignores heightMeasureSpec; a
        // 720-pixel width measures as 720 by 960.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 4.f / 3);

        setMeasuredDimension(width, height);
    }

    /**
     * Shared by all drawers. Each drawer sets only the colour, width and style it needs, so other
     * settings, such as style or stroke cap, carry over from whichever drawer ran last.
     */
    private Paint mPaint = new Paint();
    /**
     * Destination rectangle from (0,0) to the drawing area size; every bitmap drawn into it is
     * scaled to fill it.
     */
    Rect draw_rect;
    String Tag = "cccc731";
    Nv21ToBitmap ToBitmapFunc = null;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The draw thread is woken and waited for, so it no longer touches the surface when this
        // returns and a new surface gets the only draw thread.
        lock.lock();
        mIsDrawing = false;
        cond.signal();
        lock.unlock();
        try {
            mDrawThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Provides rotateBitmap, which turns frames and grids by 90 degrees in the non-getLandBool
     * branches.
     */
    SdkSettingShare share = null;

    @Override
    public void run() {
        // Each pass takes at most one request, draws it onto a freshly locked canvas and posts it.
        // The loop ends at the next check after surfaceDestroyed clears mIsDrawing, even if
        // requests are still pending.
        while (mIsDrawing) {
            drawData data = null;
            lock.lock();
            // Only the newest pending request is drawn; everything queued before it is cleared, so
            // at most one request is handled per pass.
            boolean wait = dataList.isEmpty();
            if (!wait) {
                data = dataList.remove(dataList.size() - 1);
                // Older requests are dropped, not kept for the next pass; a producer that posts
                // twice before a draw loses the first post.
                dataList.clear();
            }

            // The thread waits only while mIsDrawing is still set, so a destroy that happened
            // before the lock was taken is not missed. After waking, wait is still true, so the
            // pass ends and the loop condition is checked again.
            if (wait && mIsDrawing) {
                try {
                    cond.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            lock.unlock();
            // A pass that waited draws nothing; the next pass picks up whatever was posted in the
            // meantime.
            if (wait) {
                continue;
            }
            // Requests that arrive before surfaceChanged has sized the area are dropped, not
            // retried.
            if (draw_rect_w <= 0 || draw_rect_h <= 0) {
                Log.e("surfaceview", String.format("data_type:%d skip", data.data_type));
                continue;
            }
            try {
                // lockCanvas can return null when the surface is unavailable. The drawer then
                // fails on mCanvas, the exception is logged below, and nothing is posted.
                mCanvas = mSurfaceHolder.lockCanvas();

                // Types 0 to 13 each select one drawer. Types 8 and 10 both use drawGridFrame,
                // with an NV21 byte frame and a ready bitmap respectively.
                if (data.data_type == 0) {
                    drawGrid(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight);

                } else if (data.data_type == 1) {
                    drawFft(data.fft, data.fftMax, data.fftMin, data.fftShowMax, data.fftShowMin);
                } else if (data.data_type == 2) {
                    drawPrpd(data.prpdX, data.prpdY, data.prpdYMax, data.prpdYMin);
                } else if (data.data_type == 3) {
                    drawRms(data.rms, data.rmsShowMax);
                } else if (data.data_type == 4) {
                    drawWave(data.wav, data.wavMax);
                } else if (data.data_type == 5) {
                    drawWave2(data.wavs, data.wavMaxs, data.wavShowNum);
                } else if (data.data_type == 6) {
                    drawWave3(data.wavs, data.wavMaxs, data.wavShowNum, data.wavShowStart);
                } else if (data.data_type == 7) {
                    drawfft_stft(data.gridSpl, data.gridSplMax, data.gridSplMin, data.gridWidth, data.gridHeight,
                            data.fft, data.fftMax, data.fftMin, data.fftShowMax, data.fftShowMin);
                } else if (data.data_type == 8) {
                    drawGridFrame(data.gridSpl, data.gridSplMax, data.gridSplMin,
                            data.gridWidth, data.gridHeight, data.data_type, data.frameData);

                } else if (data.data_type == 9) {
                    drawGrid_sdk(data.gridSpl, data.gridSplMax, data.gridSplMin,
                            data.gridWidth, data.gridHeight, data.sourceCoordX, data.sourceCoordY, data.frameData);
                    mSurfaceHolder.getSurfaceFrame();
                } else if(data.data_type == 10) {
                    drawGridFrame(data.gridSpl, data.gridSplMax, data.gridSplMin,
                            data.gridWidth, data.gridHeight, data.data_type, data.frameImage);
                    mSurfaceHolder.getSurfaceFrame();

                } else if (data.data_type == 11) {
                    drawFft_custom(data.fft, data.fftFreqSelectMax, data.fftFreqSelectMin, data.fftShowMax, data.fftShowMin, data.fftFreqStart, data.fftFreqDelta);
                    mSurfaceHolder.getSurfaceFrame();
                } else if (data.data_type == 12) {
                    drawGridImage(data.gridImage, data.gridImageWidth, data.gridImageHeight, data.gridWidth, data.gridHeight, data.frameData, data.sourceCoordX, data.sourceCoordY);
                    mSurfaceHolder.getSurfaceFrame();

                } else if(data.data_type == 13) {
                    drawGrid_sdk_noSPL(data.gridSpl, data.gridSplMax, data.gridSplMin,
                            data.gridWidth, data.gridHeight, data.sourceCoordX, data.sourceCoordY, data.frameData);
                    mSurfaceHolder.getSurfaceFrame();
                } else {
                    // Unknown types, including the -1 posted by surfaceChanged, clear the surface
                    // to black.
                    mCanvas.drawColor(Color.BLACK);
                }
            } catch (Exception e) {
                Log.e("surfaceview", "draw failed", e);
            } finally {
                // An exception in any drawer is logged, and whatever was drawn before the failure
                // is still posted.
                if (mCanvas != null) {
                    try {
                        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    } catch (Exception e) {

                    }

                }
            }
        }
    }

    /**
     * Posts a grid-only request with a caller-chosen type, which suits type 0. Types that also
     * need a frame or a spectrum find those fields null or empty.
     */
    public void inputData(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight, int data_type) {
        drawData data = new drawData();
        data.data_type = data_type;
        data.gridSpl = gridSpl;
        data.gridSplMax = gridSplMax;
        data.gridSplMin = gridSplMin;
        data.gridWidth = gridWidth;
        data.gridHeight = gridHeight;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    /***
     *
     *
     * @param gridSpl 音频强度
     * @param gridSplMax MAX
     * @param gridSplMin MIN
     * @param gridWidth w
     * @param gridHeight h
     * @param data_type 绘制类型
     * @param sourceCoordX 坐标
     * @param sourceCoordY 坐标
     * @param frameData FrameData （图片数据）
     */
    public void FrameData(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                          int data_type, float[] sourceCoordX, float[] sourceCoordY, byte[] frameData) {
        // Overload for byte frames, used with types 8, 9 and 13. The byte layout the frame must
        // have depends on the type, as described at drawData.frameData.
        drawData data = new drawData();
        data.data_type = data_type;
        data.gridSpl = gridSpl;
        data.gridSplMax = gridSplMax;
        data.gridSplMin = gridSplMin;
        data.gridWidth = gridWidth;
        data.gridHeight = gridHeight;
        data.sourceCoordX = sourceCoordX;
        data.sourceCoordY = sourceCoordY;
        data.frameData = frameData;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputGridImage(float[] gridImage, int gridImageWidth, int gridImageHeight, int gridWidth, int gridHeight,
                               byte[] frameData, float[] sourceCoordX, float[] sourceCoordY) {
        drawData data = new drawData();
        // Always posts type 12; drawGridImage stamps the small gridImage around each source
        // coordinate instead of drawing it as a full grid.
        data.data_type = 12;
        data.gridImage = gridImage;
        data.gridImageWidth = gridImageWidth;
        data.gridImageHeight = gridImageHeight;
        data.gridWidth = gridWidth;
        data.gridHeight = gridHeight;
        data.frameData = frameData;
        data.sourceCoordX = sourceCoordX;
        data.sourceCoordY = sourceCoordY;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }


    public void FrameData(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                          int data_type, Bitmap frameImage) {
        // Bitmap-frame variant for type 10, the one type whose drawer reads frameImage.
        drawData data = new drawData();
        data.data_type = data_type;
        data.gridSpl = gridSpl;
        data.gridSplMax = gridSplMax;
        data.gridSplMin = gridSplMin;
        data.gridWidth = gridWidth;
        data.gridHeight = gridHeight;
        data.frameImage = frameImage;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }


    public void inputfft_stft(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                              float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin) {
        drawData data = new drawData();
        // Type 7 combines a grid with a spectrum, so both sets of fields are filled in.
        data.data_type = 7;
        data.gridSpl = gridSpl;
        data.gridSplMax = gridSplMax;
        data.gridSplMin = gridSplMin;
        data.gridWidth = gridWidth;
        data.gridHeight = gridHeight;
        data.fft = fft;
        data.fftMax = fftMax;
        data.fftMin = fftMin;
        data.fftShowMax = fftShowMax;
        data.fftShowMin = fftShowMin;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputFft(float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin) {
        drawData data = new drawData();
        // Type 1 spectrum request; drawFft places the curve using fftShowMin and fftShowMax.
        data.data_type = 1;
        data.fft = fft;
        data.fftMax = fftMax;
        data.fftMin = fftMin;
        data.fftShowMax = fftShowMax;
        data.fftShowMin = fftShowMin;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputFft_custom(float[] fft, float fftMax, float fftMin, float fftFreqStart, float fftFreqDelta,
                                int fftFreqSelectMin, int fftFreqSelectMax) {
        drawData data = new drawData();
        // Type 11 request. fftShowMax and fftShowMin stay at zero, and drawFft_custom works out
        // its own vertical range from the selected bins.
        data.data_type = 11;
        data.fft = fft;
        data.fftMax = fftMax;
        data.fftMin = fftMin;
        data.fftFreqStart = fftFreqStart;
        data.fftFreqDelta = fftFreqDelta;
        data.fftFreqSelectMin = fftFreqSelectMin;
        data.fftFreqSelectMax = fftFreqSelectMax;

        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputPrpd(float[] prpdX, float[] prpdY, float prpdYMax, float prpdYMin) {
        drawData data = new drawData();
        data.data_type = 2;
        data.prpdX = prpdX;
        data.prpdY = prpdY;
        data.prpdYMax = prpdYMax;
        data.prpdYMin = prpdYMin;
        data.cnt = this.input_cnt++;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputRms(float[] rms, float rmsShowMax) {
        drawData data = new drawData();
        // Type 3: drawRms scales the bar heights against rmsShowMax, which must be non-zero for
        // the heights to be finite.
        data.data_type = 3;
        data.rms = rms;
        data.rmsShowMax = rmsShowMax;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputWave(float[] wav, float wavMax) {
        drawData data = new drawData();
        // Type 4: a single waveform, scaled symmetrically between -wavMax and wavMax.
        data.data_type = 4;
        data.wav = wav;
        data.wavMax = wavMax;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputWave2(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum) {
        drawData data = new drawData();
        // Type 5: a list of wave chunks, plotted from the end of the list backwards, so the last
        // chunk's last sample lands at the right edge.
        data.data_type = 5;
        data.wavs = wavs;
        data.wavMaxs = wavMaxs;
        data.wavShowNum = wavShowNum;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    public void inputWave3(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum, int wavShowStart) {
        drawData data = new drawData();
        // Type 6: like type 5, but plotted from the left, starting wavShowStart samples into the
        // chunks taken in order.
        data.data_type = 6;
        data.wavs = wavs;
        data.wavMaxs = wavMaxs;
        data.wavShowNum = wavShowNum;
        data.wavShowStart = wavShowStart;
        lock.lock();
        dataList.add(data);
        cond.signal();
        lock.unlock();
    }

    /**
     * Draws a filled spectrum on black. Bin i sits at i/(n-1) of x_last, and values map linearly
     * with fftShowMax at the top and fftShowMin at the bottom; with the range -100 to 0, a value
     * of -50 lands at mid-height.
     */
    public void drawFft(float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        float x2, y2;
        int rms_len, i;
        mCanvas.drawColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);

        final int x_last = x - 1;
        final int y_last = y - 1;
        Path path = new Path();
        rms_len = fft.length;
        float showRange = fftShowMax - fftShowMin;
        // The path starts at the bottom-left corner and, after the curve, returns along the bottom
        // edge, so closing it fills the area under the curve.
        path.moveTo(0, y_last);
        path.lineTo(0, y_last);
        for (i = 0; i < rms_len; i++) {
            x2 = (float) (i * 1.0 / (rms_len - 1) * x_last);
            y2 = (1 - (fft[i] - fftShowMin) / showRange) * y_last;
            path.lineTo(x2, y2);
        }
        path.lineTo(x_last, y_last);
        path.lineTo(10, y_last);
        path.close();

        // CombinePic renders a copy of the same path at the canvas size. That copy is kept in
        // CommonSetting_static.Prpd_CombinePic before the path is drawn on screen.
        Bitmap fft_bitmap = CombinePic.Companion.CombinePicFunc_fft(path, mPaint, mCanvas.getWidth(), mCanvas.getHeight());
        CommonSetting_static.Prpd_CombinePic = fft_bitmap;

        mCanvas.drawPath(path, mPaint);
    }


    /**
     * Spectrum limited to a selected band. Each band limit is multiplied by 1000, divided by the
     * bin width, and then has fftFreqStart subtracted to give a bin index. With limits 2 and 5,
     * fftFreqDelta 100 and fftFreqStart 0, this plots bins 20 through 49, since the end index is
     * exclusive.
     */
    public void drawFft_custom(float[] fft, int fftFreqSelectMax, int fftFreqSelectMin, float fftShowMax, float fftShowMin,
                               float fftFreqStart, float fftFreqDelta) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        float x2, y2;
        int i;
        mCanvas.drawColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        final int x_last = x - 1;
        final int y_last = y - 1;
        Path path = new Path();

        // The top of the scale is never below 80: if the band's maximum is lower, 80 is used
        // instead, so a quiet band is not stretched to full height.
        float fftShowMax2_tmp = 80;

        int startIndex = (int) (fftFreqSelectMin * 1000 / fftFreqDelta - fftFreqStart);
        int endIndex = (int) (fftFreqSelectMax * 1000 / fftFreqDelta - fftFreqStart);
        int rms_len_actual = endIndex - startIndex;

        // ArrayRangeUtil takes the minimum and maximum over the selected bins only, and that
        // minimum becomes the zero of the scale.
        ArrayRangeUtil.MinMaxResult minMaxResult = ArrayRangeUtil.Companion.findMinMaxInRange(fft, startIndex, endIndex);

        float fftShowMax2 = minMaxResult.getMax() < fftShowMax2_tmp ? fftShowMax2_tmp : minMaxResult.getMax();
        float showRange = fftShowMax2 - minMaxResult.getMin();
        path.moveTo(0, y_last);
        path.lineTo(0, y_last);
        for (i = 0; i < rms_len_actual; i++) {
            x2 = (float) (i * 1.0 / (rms_len_actual - 1)) * x_last;
            // Unlike drawFft, values are not inverted: the band minimum lies at y = 0 and larger
            // values lie lower. The path closes through the two top corners, so the filled region
            // lies between the curve and the top edge.
            y2 = ((fft[startIndex + i] - minMaxResult.getMin()) / showRange) * y_last;
            path.lineTo(x2, y2);
        }
        path.lineTo(x_last, 0);
        path.lineTo(0, 0);
        path.close();

        Log.d("ccLLvv", "拍照为true执行");
        Bitmap fft_bitmap = CombinePic.Companion.CombinePicFunc_fft(path, mPaint, mCanvas.getWidth(), mCanvas.getHeight());
        CommonSetting_static.Prpd_CombinePic = fft_bitmap;

        mCanvas.drawPath(path, mPaint);
    }

    /**
     * Draws vertical blue bars on white, one per value, rising from the bottom edge. Bar i sits at
     * (i+1)/(n+1) of x_last, so bars stay clear of both edges; three values land at a quarter, a
     * half and three quarters of the width. A value of 0 gives a zero-length bar, and a value
     * equal to rmsShowMax reaches the top.
     */
    public void drawRms(float[] rms, float rmsShowMax) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(4);

        final int x_last = x - 1;
        final int y_last = y - 1;
        int rms_len = rms.length;
        // Four floats per bar, top point then bottom point, which is the segment layout drawLines
        // expects.
        final float[] pts = new float[rms_len * 4];
        for (int i = 0; i < rms_len; i++) {
            float x2 = (float) ((i + 1) * 1.0 / (rms_len + 1) * x_last);
            float y2 = 1 - (rms[i] - 0) / rmsShowMax;
            pts[i * 4] = x2;
            pts[i * 4 + 1] = y2 * y_last;
            pts[i * 4 + 2] = x2;
            pts[i * 4 + 3] = y_last;
        }
        mCanvas.drawLines(pts, mPaint);
    }

    /**
     * Draws a connected line strip on white, scaled so -wavMax is at the bottom, wavMax at the top
     * and 0 at mid-height. Sample i sits at i/n of x_last, so the last sample stops one step short
     * of the right edge.
     */
    public void drawWave(float[] wav, float wavMax) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(1);

        final int x_last = x - 1;
        final int y_last = y - 1;
        int rms_len = wav.length;
        float wavMin = -wavMax;
        // drawLines takes separate segments, so n samples need n-1 segments of four floats each.
        // Each inner sample is written twice, as the end of one segment and the start of the next.
        // For n = 3 the buffer holds 8 floats: sample 0 at [0,1], sample 1 at [2,3] and [4,5], and
        // sample 2 at [6,7].
        final float[] pts = new float[(rms_len - 1) * 4];
        for (int i = 0; i < rms_len; i++) {
            float x2 = (float) (i * 1.0 / rms_len * x_last);
            float y2 = (1 - (wav[i] - wavMin) / (wavMax - wavMin)) * y_last;
            if (i == 0) {
                pts[0] = x2;
                pts[1] = y2;
            } else if (i == rms_len - 1) {
                pts[i * 4 - 2] = x2;
                pts[i * 4 - 1] = y2;
            } else {
                pts[i * 4 - 2] = x2;
                pts[i * 4 - 1] = y2;
                pts[i * 4] = x2;
                pts[i * 4 + 1] = y2;
            }
        }
        mCanvas.drawLines(pts, mPaint);
    }

    /**
     * Scrolling waveform built from a list of chunks. The scale uses the largest entry of wavMaxs,
     * starting from 0. Points are filled from the right edge backwards, taking samples from the
     * end of the last chunk first, until wavShowNum points are placed.
     */
    public void drawWave2(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(1);
        final int x_last = x - 1;
        final int y_last = y - 1;
        int wavs_size = wavs.size();

        // Only the first wavs.size() entries of wavMaxs are read, so wavMaxs needs at least as
        // many entries as wavs.
        float wavMax = 0;
        for (int i = 0; i < wavs_size; i++) {
            if (wavMax < wavMaxs.get(i))
                wavMax = wavMaxs.get(i);
        }

        // Points are spaced so that point 0 sits at the left edge and point wavShowNum-1 exactly
        // at x_last.
        final int wavPtsLast = wavShowNum - 1;
        float xStep = (float) (x_last * 1.0 / wavPtsLast);
        float wavMin = -wavMax;
        // 点缓冲只在首次使用时分配
        if (wavPts == null) {
            wavPts = new float[wavPtsLast * 4];
        }
        // wavPtsIndex counts down from the rightmost slot. The segment layout is the same as in
        // drawWave, so each inner point fills the end of one segment and the start of the next.
        int wavPtsIndex = wavPtsLast;
        for (int i = wavs_size - 1; i >= 0 && wavPtsIndex >= 0; i--) {
            float[] wav = wavs.get(i);
            int rms_len = wav.length;
            for (int j = rms_len - 1; j >= 0 && wavPtsIndex >= 0; wavPtsIndex--, j--) {
                float x2 = wavPtsIndex * xStep;
                float y2 = (1 - (wav[j] - wavMin) / (wavMax - wavMin)) * y_last;
                if (wavPtsIndex == 0) {
                    wavPts[0] = x2;
                    wavPts[1] = y2;
                } else if (wavPtsIndex == wavPtsLast) {
                    wavPts[wavPtsIndex * 4 - 2] = x2;
                    wavPts[wavPtsIndex * 4 - 1] = y2;
                } else {
                    wavPts[wavPtsIndex * 4 - 2] = x2;
                    wavPts[wavPtsIndex * 4 - 1] = y2;
                    wavPts[wavPtsIndex * 4] = x2;
                    wavPts[wavPtsIndex * 4 + 1] = y2;
                }
            }
        }

        // 数据不足时剩余点填中线
        for (int i = 0; i <= wavPtsIndex; i++) {
            // If the chunks run out, wavPtsIndex stops at the highest unfilled slot, so this loop
            // covers slots 0 to wavPtsIndex. With wavShowNum 5 and a single 3-sample chunk, slots
            // 4, 3 and 2 get samples, and slots 0 and 1 sit at mid-height. When every slot was
            // filled, wavPtsIndex is -1 and this loop does nothing.
            float x2 = i * xStep;
            float y2 = (float) (y_last / 2);
            if (i == 0) {
                wavPts[0] = x2;
                wavPts[1] = y2;
            } else if (i == wavPtsLast) {
                wavPts[i * 4 - 2] = x2;
                wavPts[i * 4 - 1] = y2;
            } else {
                wavPts[i * 4 - 2] = x2;
                wavPts[i * 4 - 1] = y2;
                wavPts[i * 4] = x2;
                wavPts[i * 4 + 1] = y2;
            }
        }

        mCanvas.drawLines(wavPts, mPaint);
    }

    /**
     * Fixed-start waveform. Samples are counted across all chunks in order, the first wavShowStart
     * are skipped, and the next wavShowNum are plotted from the left edge. Slots past the last
     * available sample are not rewritten and keep whatever the previous call of this method or
     * drawWave2 left in the shared buffer.
     */
    public void drawWave3(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum, int wavShowStart) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(1);
        final int x_last = x - 1;
        final int y_last = y - 1;
        int wavs_size = wavs.size();

        float wavMax = 0;
        for (int i = 0; i < wavs_size; i++) {
            if (wavMax < wavMaxs.get(i))
                wavMax = wavMaxs.get(i);
        }

        final int wavPtsLast = wavShowNum - 1;
        float xStep = (float) (x_last * 1.0 / wavPtsLast);
        float wavMin = -wavMax;
        // 点缓冲只在首次使用时分配
        if (wavPts == null) {
            wavPts = new float[wavPtsLast * 4];
        }
        int ptsIndex = 0;
        int ptsIndex2 = 0;
        for (int i = 0; i < wavs_size && ptsIndex < wavShowNum; i++) {
            float[] wav = wavs.get(i);
            int rms_len = wav.length;
            for (int j = 0; j < rms_len && ptsIndex < wavShowNum; j++) {
                // ptsIndex2 counts every sample visited, skipped or not, so the skip spans chunk
                // boundaries. With 4-sample chunks and wavShowStart 6, plotting starts at the
                // third sample of the second chunk.
                if (ptsIndex2++ < wavShowStart) {
                    continue;
                }

                float y2 = 1 - (wav[j] - wavMin) / (wavMax - wavMin);
                float x2 = ptsIndex * xStep;
                y2 = y2 * y_last;
                if (ptsIndex == 0) {
                    wavPts[0] = x2;
                    wavPts[1] = y2;
                } else if (ptsIndex == wavPtsLast) {
                    wavPts[ptsIndex * 4 - 2] = x2;
                    wavPts[ptsIndex * 4 - 1] = y2;
                } else {
                    wavPts[ptsIndex * 4 - 2] = x2;
                    wavPts[ptsIndex * 4 - 1] = y2;
                    wavPts[ptsIndex * 4] = x2;
                    wavPts[ptsIndex * 4 + 1] = y2;
                }
                ptsIndex++;
            }
        }
        mCanvas.drawLines(wavPts, mPaint);
    }

    /**
     * Draws an opaque colour-mapped grid scaled to the whole drawing area. Each level is
     * normalised against gridSplMin..gridSplMax and multiplied by 255 to index colors. For
     * example, with the range 30 to 90, a level of 60 gives (30/60)*255 = 127.5, truncated to 127;
     * levels below the minimum use index 0.
     */
    public void drawGrid(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight) {
        if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
            gridImgWidthLast = gridWidth;
            gridImgHeightLast = gridHeight;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridWidth * gridHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float sourceInterval = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++)
        {
            float spl = gridSpl[i];
            int colorIndex;
            if (spl < gridSplMin) {
                colorIndex = 0;
            } else {
                colorIndex = (int) ((spl - gridSplMin) / sourceInterval * 255);
            }
            int color = colors[colorIndex] | 0xff000000;
            gridImgColors[i] = color;
        }
        // gridSpl is read in row-major order, one value per pixel, and needs at least width times
        // height entries.
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);
        mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
    }

    /**
     * Uses the same colour mapping as drawGrid, but with a half-transparent alpha of 0x7f, and
     * pixels below the minimum are fully transparent. The camera frame that DrawFrameData draws
     * underneath therefore shows through.
     */
    public void drawGridFrame(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight, int data_type, byte[] frameData) {
        Log.d("DrawFrameData1111", "FrameDataBefore: " + gridWidth + "--" + gridHeight);

        if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
            gridImgWidthLast = gridWidth;
            gridImgHeightLast = gridHeight;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridWidth * gridHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float sourceInterval = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++)
        {
            float spl = gridSpl[i];
            int color;
            if (spl < gridSplMin) {
                color = 0;
            } else {
                int colorIndex = (int) ((spl - gridSplMin) / sourceInterval * 255);
                color = colors[colorIndex] | 0x7f000000;
            }
            gridImgColors[i] = color;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);
        // Nothing is drawn when frameData is null, because DrawFrameData checks all of its inputs
        // before drawing.
        DrawFrameData(frameData, gridImg, gridWidth, gridHeight);

    }


    /**
     * Bitmap-frame version used for type 10. A null bitmap is only logged here, and the
     * DrawFrameData overload called below then draws nothing.
     */
    public void drawGridFrame(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                              int data_type, Bitmap bitmap) {
        Log.d("cccc6-24", "FrameDataBefore: " + gridWidth + "--" + gridHeight + "===");

        if (bitmap == null) {
            Log.d("cccc6-24", "null");
        }

        if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
            gridImgWidthLast = gridWidth;
            gridImgHeightLast = gridHeight;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridWidth * gridHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float sourceInterval = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++)
        {
            float spl = gridSpl[i];
            int color;
            if (spl < gridSplMin) {
                color = 0;
            } else {
                int colorIndex = (int) ((spl - gridSplMin) / sourceInterval * 255);
                color = colors[colorIndex] | 0x7f000000;
            }
            gridImgColors[i] = color;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);


        DrawFrameData(bitmap, gridImg, gridWidth, gridHeight);
        Log.d("cccc6-24", "kkkkk哪里报错");

    }

    /**
     * Builds the grid by stamping the small kernel image gridImg1, centred on each source
     * coordinate, instead of colour-mapping a full level grid. A kernel value v picks
     * colors[(int)(v*255)], and values under 0.0001 leave the background untouched.
     */
    public void drawGridImage(float[] gridImg1, int gridImg1Width, int gridImg1Height, int gridWidth, int gridHeight,
                              byte[] frameData, float[] sourceCoordX, float[] sourceCoordY) {
        int bitmapSize = gridWidth * gridHeight;
        // This drawer shares the size bookkeeping of the other grid drawers, which reuse the same
        // bitmap.
        if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
            Log.e("surfaceview", String.format("createBitmap %d*%d", gridWidth, gridHeight));
            // Zeroing the update time makes the one-second check below pass on the first call
            // after a resize, so the fresh buffer is cleared.
            gridImageUpdateTime = 0;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColors = new int[bitmapSize];
            gridImgWidthLast = gridWidth;
            gridImgHeightLast = gridHeight;
            gridImgColorSize = bitmapSize;
            for (int i = 0; i < bitmapSize; i++) {
                gridImgColors[i] = 0;
            }
        }

        // With a camera frame, the stamps are half-transparent and the background fully
        // transparent. Without one, the grid is opaque on a background of colors[0].
        int color0_mask = 0xff000000;
        if (frameData != null) {
            color0_mask = 0x7f000000;
        }

        int sourceCoordXSize = 0;
        // A NaN in the first X coordinate marks the request as having no sources.
        if (sourceCoordX != null && !Float.isNaN(sourceCoordX[0])) {
            sourceCoordXSize = sourceCoordX.length;
        }
        // 有坐标或超过1秒未更新时, 重置整个背景
        if (sourceCoordXSize > 0 || System.currentTimeMillis() - gridImageUpdateTime > 1000) {
            // When a call has no sources and the timeout has not passed, the buffer is left as is,
            // so the last stamps stay on screen for up to a second after sources stop arriving.
            int color0 = 0;
            if (frameData == null) {
                color0 = colors[0] | color0_mask;
            }
            for (int i = 0; i < bitmapSize; i++)
            {
                gridImgColors[i] = color0;
            }
        }
        if (sourceCoordXSize > 0) {
            gridImageUpdateTime = System.currentTimeMillis();
            for (int i4 = 0; i4 < sourceCoordXSize; i4++) {
                // The kernel's top-left corner is the source position minus half the kernel size,
                // with the half taken by integer division. A 9-wide kernel at x = 40 starts at
                // column round(40 - 4) = 36 and covers columns 36 to 44. Cells falling outside the
                // grid are skipped, so sources near an edge are clipped.
                int y0 = Math.round(sourceCoordY[i4] - gridImg1Height / 2);
                int x0 = Math.round(sourceCoordX[i4] - gridImg1Width / 2);
                for (int y1 = 0; y1 < gridImg1Height; y1++) {
                    int y = y1 + y0;
                    if (y < 0 || y >= gridHeight) {
                        continue;
                    }
                    for (int x1 = 0; x1 < gridImg1Width; x1++) {
                        int x = x1 + x0;
                        if (x < 0 || x >= gridWidth) {
                            continue;
                        }
                        float value = gridImg1[y1 * gridImg1Width + x1];
                        if (value < 0.0001) {
                            continue;
                        }
                        int colorIndex = (int) (value * 255);
                        int color;
                        // With a frame, an index of 0 is made transparent like the background, so
                        // the lowest colour never covers the camera image.
                        if (colorIndex <= 0 && frameData != null) {
                            color = 0;
                        } else {
                            color = colors[colorIndex] | color0_mask;
                        }
                        // x0 + x1 equals x, so this writes row y, column x of the grid. Where
                        // kernels overlap, later sources overwrite earlier ones.
                        gridImgColors[y * gridWidth + x0 + x1] = color;
                    }
                }
            }
        }
        {
            gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);
        }
        if (frameData != null) {
            // These frame bytes are decoded by BitmapFactory as an encoded image. If decoding
            // fails, the null result makes DrawFrameData draw nothing.
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
            DrawFrameData(bitmap, gridImg, gridWidth, gridHeight, false);
        } else {
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
        }
    }

    /**
     * Combined view for type 7. The grid is colour-mapped opaque as in drawGrid, and the spectrum
     * path is built as in drawFft. CombinePic merges them into one bitmap at the canvas size,
     * which is stored in Prpd_CombinePic and drawn scaled into draw_rect without clearing the
     * canvas first.
     */
    public void drawfft_stft(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                             float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin) {

        if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
            gridImgWidthLast = gridWidth;
            gridImgHeightLast = gridHeight;
            gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);
            gridImgColorSize = gridWidth * gridHeight;
            gridImgColors = new int[gridImgColorSize];
        }
        float sourceInterval = gridSplMax - gridSplMin;
        for (int i = 0; i < gridImgColorSize; i++)
        {
            float spl = gridSpl[i];
            int colorIndex;
            if (spl < gridSplMin) {
                colorIndex = 0;
            } else {
                colorIndex = (int) ((spl - gridSplMin) / sourceInterval * 255);
            }
            int color = colors[colorIndex] | 0xff000000;
            gridImgColors[i] = color;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);


        //画瀑布图
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        float x2, y2;
        int rms_len, i;
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        final int x_last = x - 1;
        final int y_last = y - 1;
        Path path = new Path();

        rms_len = fft.length;
        float showRange = fftShowMax - fftShowMin;
        path.moveTo(0, y_last);
        path.lineTo(0, y_last);
        for (i = 0; i < rms_len; i++) {
            x2 = (float) (i * 1.0 / (rms_len - 1) * x_last);
            y2 = (1 - (fft[i] - fftShowMin) / showRange) * y_last;
            path.lineTo(x2, y2);
        }

        path.lineTo(x_last, y_last);
        path.lineTo(10, y_last);
        path.close();

        Bitmap bitmap = CombinePic.Companion.CombinePicFunc_fft_stft(path, gridImg, mCanvas.getWidth(), mCanvas.getHeight());
        CommonSetting_static.Prpd_CombinePic = bitmap;
        mCanvas.drawBitmap(bitmap, null, draw_rect, mPaint);
    }

    /**
     * Scatter of round red dots on black. X values map linearly with 360 at x_last, so 180 lands
     * at mid-width. Y values map with prpdYMin at the top edge and prpdYMax at the bottom edge.
     */
    public void drawPrpd(float[] prpdX, float[] prpdY, float prpdYMax, float prpdYMin) {
        final int x = draw_rect_w;
        final int y = draw_rect_h;
        mCanvas.drawColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        final int x_last = x - 1;
        final int y_last = y - 1;

        final int num = prpdX.length;
        final float prpdYRange = prpdYMax - prpdYMin;
        float ymax = 0;

        // Two floats per point, the layout that drawPoints and CombinePicFunc_prpd receive. The
        // rendered copy goes to Prpd1_CombinePic, a different field from the one the spectrum
        // drawers use.
        final float[] pts = new float[num * 2];
        for (int i = 0; i < num; i++) {
            float x2 = prpdX[i] / 360 * x_last;
            float y2 = (prpdY[i] - prpdYMin) / prpdYRange * y_last;
            if (ymax < prpdY[i])
                ymax = prpdY[i];
            pts[i * 2] = x2;
            pts[i * 2 + 1] = y2;
        }

        Bitmap prpdBitmap = CombinePic.Companion.CombinePicFunc_prpd(pts, mPaint, mCanvas.getWidth(), mCanvas.getHeight());
        CommonSetting_static.Prpd1_CombinePic = prpdBitmap;
        mCanvas.drawPoints(pts, mPaint);
    }

    /**
     * 将NV21相机帧与网格图叠加绘制
     */
    public void DrawFrameData(byte[] frameData, Bitmap gridImg, int gridWidth, int gridHeight) {
        // NV21 path for type 8. The frame is converted with the fixed arguments 640 and 480, the
        // area is cleared to white, and then the frame and the grid are each scaled into
        // draw_rect, grid on top. A null frame, grid or canvas skips all drawing.
        if (frameData != null && gridImg != null && mCanvas != null) {
            Log.d("DrawFrameData111", "FrameDataBefore: " + gridWidth + "--" + gridHeight);

            Bitmap scaledBitmap = ToBitmapFunc.nv21ToBitmap(frameData, 640, 480);

            Log.d("DrawFrameData111", "ok");

            mCanvas.drawColor(Color.WHITE);
            mCanvas.drawBitmap(scaledBitmap, null, draw_rect, mPaint);
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
        }
    }

    /**
     * Type 9: colour-maps the level grid half-transparent over a camera frame decoded with
     * BitmapFactory. All the work is inside the frameData check, so a request without a frame
     * draws nothing and leaves the cached grid untouched.
     */
    public void drawGrid_sdk(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                             float[] sourceCoordX, float[] sourceCoordY, byte[] frameData) {

        if (frameData != null) {
            if (gridImg == null || gridImgWidthLast != gridWidth || gridImgHeightLast != gridHeight) {
                gridImgWidthLast = gridWidth;


                gridImgHeightLast = gridHeight;
                gridImg = Bitmap.createBitmap(gridWidth, gridHeight, Bitmap.Config.ARGB_8888);

                gridImgColorSize = gridWidth * gridHeight;
                gridImgColors = new int[gridImgColorSize];
            }
            float sourceInterval = gridSplMax - gridSplMin;
            int color0_mask = 0xff000000;
            if (frameData == null) {
                color0_mask = 0xff000000;
            } else {
                color0_mask = 0x7f000000;
            }
            for (int i = 0; i < gridImgColorSize; i++)
            {
                float spl = gridSpl[i];
                int color;
                if (spl < gridSplMin) {
                    color = 0;
                } else {
                    int colorIndex = (int) ((spl - gridSplMin) / sourceInterval * 255);
                    // The lowest colour index also becomes transparent, so only levels above the
                    // bottom bucket tint the frame. With the range 30 to 90, anything below about
                    // 30.235 stays clear.
                    if (colorIndex <= 0 && frameData != null) {
                        color = 0;
                    } else {
                        color = colors[colorIndex] | color0_mask;
                    }
                }
                gridImgColors[i] = color;
            }
            gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, gridWidth, gridHeight);
            if (frameData != null && frameData.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
                DrawFrameData(bitmap, gridImg, gridWidth, gridHeight, false);
            }
        }
    }


    /**
     * Type 13 ignores the grid and the sources. It decodes the frame, turns it 90 degrees,
     * publishes the result through setCombinePic and draws it scaled to the area.
     */
    public void drawGrid_sdk_noSPL(float[] gridSpl, float gridSplMax, float gridSplMin, int gridWidth, int gridHeight,
                             float[] sourceCoordX, float[] sourceCoordY, byte[] frameData) {
        if (frameData != null && frameData.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length);
            Bitmap gGridImg = share.rotateBitmap(bitmap, 90f);
            CommonSetting_static.Companion.setCombinePic(gGridImg);
            mCanvas.drawBitmap(gGridImg, null, draw_rect, mPaint);
        }
    }

    /**
     * Composites a decoded frame and the grid. When getLandBool is true, both are drawn into
     * draw_rect and the crosshair goes on the screen canvas. Otherwise, the crosshair is drawn
     * onto the frame itself, CombinePic merges grid and frame, and the merged bitmap is turned 90
     * degrees, published and drawn.
     */
    public void DrawFrameData(Bitmap scaledBitmap, Bitmap gridImg, int gridWidth, int gridHeight, boolean fullScreen) {
        if (scaledBitmap != null && gridImg != null && mCanvas != null) {
            Log.d("cccc10-14", String.valueOf(scaledBitmap.getPixel(0, 0)));

            if (CommonSetting_static.Companion.getLandBool()) {
                mCanvas.drawBitmap(scaledBitmap, null, draw_rect, mPaint);
                mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
                Canvas_Coordinate(currentX, currentY, mCanvas);
            } else {
                if (CommonSetting_static.Companion.getCheckCoordinateStatus()) {
                    // A bitmap can only be drawn into when it is mutable, so an immutable frame is
                    // replaced by a mutable ARGB_8888 copy. The crosshair coordinates are then in
                    // the frame's own pixels, before rotation.
                    if (!scaledBitmap.isMutable()) scaledBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(scaledBitmap);
                    Paint paint2 = new Paint();
                    paint2.setColor(Color.RED); // 设定画笔颜色为红色
                    paint2.setStrokeWidth(5); // 设置画笔宽度
                    paint2.setStyle(Paint.Style.STROKE);
                    Canvas_Coordinate(currentX, currentY, canvas);
                }
                Bitmap bitmap = CombinePic.Companion.CombinePicFunc(gridImg, scaledBitmap);
                Bitmap bitmap2 = share.rotateBitmap(bitmap, 90f);
                CommonSetting_static.Companion.setCombinePic(bitmap2);
                mCanvas.drawBitmap(bitmap2, null, draw_rect, mPaint);
            }
            // In photograph mode, the published picture is drawn again on top. In the
            // non-getLandBool branch that is the bitmap just published; in the other branch it is
            // whatever was published earlier.
            if (CommonSetting_static.Companion.getPhotographModeBool()) {
                if (CommonSetting_static.Companion.getCombinePic() != null) {
                    mCanvas.drawBitmap(CommonSetting_static.Companion.getCombinePic(), null, draw_rect, mPaint);
                }
            }
            Log.d(Tag, "scaledBitmap图" + getWidth() + "===" + getHeight());
        }
    }

    /**
     * Variant used for type 10 bitmaps. In the non-getLandBool branch, the grid and the frame are
     * each turned 90 degrees and drawn one over the other, instead of being merged first. A merged
     * picture is produced only while recording or photographing, using the orientation the branch
     * left the grid and frame in.
     */
    public void DrawFrameData(Bitmap scaledBitmap, Bitmap gridImg, int gridWidth, int gridHeight) {
        if (scaledBitmap != null && gridImg != null && mCanvas != null) {
            Log.d("cccc10-14", String.valueOf(scaledBitmap.getPixel(0, 0)));
            if (CommonSetting_static.Companion.getLandBool()) {
                mCanvas.drawBitmap(scaledBitmap, null, draw_rect, mPaint);
                mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
                Canvas_Coordinate(currentX, currentY, mCanvas);
            } else {
                // The grid is turned before the crosshair is drawn onto the frame, and the frame
                // is turned afterwards, so the crosshair follows the frame's rotation.
                gridImg = share.rotateBitmap(gridImg, 90f);
                if (CommonSetting_static.Companion.getCheckCoordinateStatus()) {
                    if (!scaledBitmap.isMutable()) scaledBitmap = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(scaledBitmap);
                    Paint paint2 = new Paint();
                    paint2.setColor(Color.RED); // 设定画笔颜色为红色
                    paint2.setStrokeWidth(5); // 设置画笔宽度
                    paint2.setStyle(Paint.Style.STROKE);
                    Canvas_Coordinate(currentX, currentY, canvas);
                }
                scaledBitmap = share.rotateBitmap(scaledBitmap, 90f);
                mCanvas.drawBitmap(scaledBitmap, null, draw_rect, mPaint);
                mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
            }
            if (CommonSetting_static.Companion.getRecordingStatus() || CommonSetting_static.Companion.getPhotographBool()) {
                Bitmap bitmap = CombinePic.Companion.CombinePicFunc(gridImg, scaledBitmap);
                CommonSetting_static.Companion.setCombinePic(bitmap);

            }
            Log.d(Tag, "scaledBitmap图" + getWidth() + "===" + getHeight());
        }
    }

    /**
     * Crosshair position passed to Canvas_Coordinate. It is set from outside through setCurrentX
     * and setCurrentY and read on the draw thread.
     */
    private float currentX = 0;
    private float currentY = 0;

    public void setNowcurrentX(Float nowcurrentX) {
        this.NowcurrentX = nowcurrentX;
    }

    public void setNowcurrentY(Float nowcurrentY) {
        this.NowcurrentY = nowcurrentY;
    }

    private float NowcurrentX = 0;
    private float NowcurrentY = 0;

    public void setCurrentX(Float currentX) {
        // Auto-unboxing means a null argument throws NullPointerException here; the same holds for
        // the other Float setters.
        this.currentX = currentX;
    }

    public void setCurrentY(Float currentY) {
        this.currentY = currentY;
    }

    /***
     * 画坐标点
     */
    private void Canvas_Coordinate(float current_x, float current_y, Canvas canvas) {
        // Draws a red plus sign with 15-pixel arms in each direction around the point, in the
        // pixel space of whichever canvas is passed. It draws only while getCheckCoordinateStatus
        // is true.
        if (CommonSetting_static.Companion.getCheckCoordinateStatus()) {
            Paint paint2 = new Paint();
            paint2.setColor(Color.RED); // 设定画笔颜色为红色
            paint2.setStrokeWidth(5); // 设置画笔宽度
            paint2.setStyle(Paint.Style.STROKE);
            canvas.drawLine(current_x - 15, current_y, current_x + 15, current_y, paint2);
            canvas.drawLine(current_x, current_y - 15, current_x, current_y + 15, paint2);
        }
    }

    /**
     * Besides binding the holder, keeps the screen on and lets the view take focus, including in
     * touch mode.
     */
    private void initView() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        setFocusable(true);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
    }


}
