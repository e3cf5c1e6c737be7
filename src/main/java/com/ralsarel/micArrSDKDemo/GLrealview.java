/*
 * Draws live measurement data onto this view's surface from a dedicated render thread. Producer
 * code calls the input and FrameData methods from any thread. Each call wraps its arguments in a
 * drawData record, appends it to dataList under lock and signals cond. The thread started in
 * surfaceCreated waits on cond, keeps only the newest record, locks the surface canvas and uses
 * data_type to pick one drawing method. surfaceChanged records the drawing size and queues a blank
 * repaint. surfaceDestroyed stops and joins the thread. The paint, the grid bitmap cache and
 * wavPts are shared state of the drawing methods and carry over from one frame to the next.
 */
package com.ralsarel.micArrSDKDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.Nv21ToBitmap;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.SdkSettingShare;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class GLrealview extends GLSurfaceView implements SurfaceHolder.Callback,Runnable{
    private SurfaceHolder mSurfaceHolder;
    /**
     * Loop flag for run(). surfaceCreated sets it to true and surfaceDestroyed clears it while
     * holding the lock.
     */
    private boolean mIsDrawing;
    private Thread mDrawThread;
    private Paint mPaint;
    private Canvas mCanvas;

    /**
     * Surface size from the last surfaceChanged. It stays 0 until the first call, and run() skips
     * frames while either value is not positive.
     */
    int draw_rect_w, draw_rect_h;
    /**
     * Guards dataList and mIsDrawing between producer threads and the render thread. cond wakes
     * the render thread when a frame is queued or drawing stops.
     */
    ReentrantLock lock=new ReentrantLock();
    Condition cond=lock.newCondition();

    /**
     * Destination rectangle covering the whole surface. The bitmap draws stretch into it, so a
     * grid of any size fills the view.
     */
    Rect draw_rect;
    /**
     * Grid bitmap and pixel buffer, reused while the grid width and height stay the same.
     * drawGrid, both drawGridFrame overloads and drawfft_stft all share this cache.
     */
    Bitmap gridImg;
    int gridImgWidthLast = 0, gridImgHeightLast = 0;
    int gridImgColorSize = 0;
    int gridImgColors[];
    /**
     * Line endpoint buffer for drawWave2 and drawWave3. It is allocated on first use and then
     * reused, so its length follows the wavShowNum of that first call.
     */
    float wavPts[]=null;
    /**
     * Counter stamped into each PRPD record, rising by one per inputPrpd call.
     */
    int input_cnt=0;
    /**
     * One queued frame. data_type selects the drawing method in run(), and only the fields that
     * method reads are filled. surfaceChanged queues type -1, which paints the surface white.
     */
    class drawData{
        int data_type;
        public float[] gridSpl;
        float gridSplMax, gridSplMin;
        int gridWidth, gridHeight;
        float[] prpdX ,prpdY;
        float prpdYMax, prpdYMin;
        int cnt;
        float[] wav;
        float wavMax;
        ArrayList<float[]> wavs;
        ArrayList<Float> wavMaxs;
        int wavShowNum;
        int wavShowStart;
        float[] fft;
        float fftMax, fftMin, fftShowMax, fftShowMin;
        float rms[];
        float rmsShowMax;
        byte[] frameData;
        Bitmap frameImage;
    }
    /**
     * Pending frames, guarded by lock. run() drains it completely each time it takes a frame.
     */
    List<drawData> dataList = new ArrayList<>();

    public GLrealview(Context context){
        this(context, null);
    }
    Nv21ToBitmap ToBitmapFunc=null;
    public GLrealview(Context context, AttributeSet attrs){
        this(context, attrs,0);
    }
    SdkSettingShare share=null;
    /**
     * Sets the stroke paint defaults, registers this view as its holder's callback, and creates
     * the NV21 converter and the rotation helper used by the frame overlays. The other two
     * constructors end up here.
     */
    public GLrealview(Context context, AttributeSet attrs,int defStyleAttr){
        super(context, attrs);
        mPaint=new Paint();
        mPaint.setColor(Color.WHITE);//画笔颜色
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeWidth(5);//画笔粗细
        draw_rect =  new Rect();
        initView();
        ToBitmapFunc=new Nv21ToBitmap(context);
        share=new SdkSettingShare();

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Each new surface gets a new render thread. surfaceDestroyed joins the previous one, so
        // two threads never draw at once.
        mIsDrawing=true;
        //why:开启子线程进行绘画
        mDrawThread = new Thread(this);
        mDrawThread.start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The drawing methods read these values on the render thread to map data onto pixels, so
        // the record below is queued only after the size is stored.
        draw_rect_w = w;
        draw_rect_h = h;
        draw_rect.set(0, 0, w, h);

        // A type -1 record reaches the white-fill branch in run(), so the resized surface is
        // repainted even when no data arrives.
        drawData dd = new drawData();
        dd.data_type = -1;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The render thread is woken and waited for, so it no longer touches the surface when this
        // returns and a new surface gets the only render thread.
        lock.lock();
        // The flag is cleared while holding the lock that run() holds when it checks the flag
        // before awaiting. The signal therefore cannot land between that check and the wait and be
        // lost.
        mIsDrawing=false;
        cond.signal();
        lock.unlock();
        try {
            mDrawThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    //说明：在子线程中完成绘图任务
    @Override
    public void run() {

        // Loops on this thread until the surface is destroyed. Each pass takes one queued frame, or
        // waits on cond when the queue is empty. After a wake it goes round again to re-check the
        // queue, so a spurious wakeup does no harm.
        while (mIsDrawing) {
            // dd stays null when the queue is empty. dataListIsEmpty then sends the pass straight
            // back to the loop test.
            drawData dd = null;
            lock.lock();
            boolean dataListIsEmpty = dataList.isEmpty();
            if (!dataListIsEmpty) {
                //只取最新的一帧，其余丢弃
                dd = dataList.remove(dataList.size() - 1);
                // Frames queued before the newest are dropped, so a fast producer never builds a
                // backlog and each wake paints at most one frame.
                dataList.clear();
            }
            // The wait happens only when nothing was queued and drawing is still on. Awaiting
            // releases the lock, so producers and surfaceDestroyed can get in.
            if (dataListIsEmpty && mIsDrawing) {
                try {
                    cond.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            lock.unlock();

            // Nothing was taken on this pass. Looping back re-checks both mIsDrawing and the queue
            // after the wake.
            if (dataListIsEmpty) {
                continue;
            }

            // Frames taken before the first surfaceChanged are dropped and logged, because every
            // drawing method scales onto draw_rect_w by draw_rect_h.
            if (draw_rect_w <= 0 || draw_rect_h <= 0) {
                Log.e("surfaceview", String.format("data_type:%d skip", dd.data_type));
                continue;
            }

            // Any exception from a draw method is logged here, so a bad frame is skipped and
            // the loop keeps running. The finally block still posts the canvas.
            try {
                //子线程锁住画布，用于在画布上进行绘画操作
                mCanvas=mSurfaceHolder.lockCanvas();
                // Types 0 to 9 choose a drawing method. Type -1 from surfaceChanged, and any other
                // value, paints the whole surface white.
                if (dd.data_type == 0)
                    drawGrid(dd.gridSpl, dd.gridSplMax, dd.gridSplMin, dd.gridWidth, dd.gridHeight);
                else if (dd.data_type == 1)
                    drawFft(dd.fft, dd.fftMax, dd.fftMin, dd.fftShowMax, dd.fftShowMin);
                else if (dd.data_type == 2)
                    drawPrpd(dd.prpdX, dd.prpdY, dd.prpdYMax, dd.prpdYMin);
                else if (dd.data_type == 3)
                    drawRms(dd.rms, dd.rmsShowMax);
                else if (dd.data_type == 4)
                    drawWave(dd.wav, dd.wavMax);
                else if (dd.data_type == 5)
                    drawWave2(dd.wavs, dd.wavMaxs, dd.wavShowNum);
                else if (dd.data_type == 6)
                    drawWave3(dd.wavs, dd.wavMaxs, dd.wavShowNum, dd.wavShowStart);
                else if (dd.data_type == 7)
                    drawfft_stft(dd.gridSpl, dd.gridSplMax, dd.gridSplMin, dd.gridWidth, dd.gridHeight, dd.fft, dd.fftMax, dd.fftMin, dd.fftShowMax, dd.fftShowMin);
                else if (dd.data_type == 8)
                    drawGridFrame(dd.gridSpl, dd.gridSplMax, dd.gridSplMin, dd.gridWidth, dd.gridHeight,dd.data_type, dd.frameData);
                else if (dd.data_type == 9) {
                    drawGridFrame(dd.gridSpl, dd.gridSplMax, dd.gridSplMin, dd.gridWidth, dd.gridHeight,dd.data_type, dd.frameImage);
                    mSurfaceHolder.getSurfaceFrame();
                }
                else
                    mCanvas.drawColor(Color.WHITE);
            }
            catch(Exception e){ Log.e("surfaceview", "draw failed", e); }
            finally{
                //最后，如果画布不为空，则将它给释放、post出来
                if(mCanvas!=null)
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * type goes straight to run()'s dispatch. With 0 the grid is drawn alone, and with any other
     * grid type the fields it needs are left unset. The array is stored by reference, so the
     * caller should not refill it before the frame is drawn.
     */
    public void inputData(float[] spl, float old_splMax, float old_splMin, int old_gridWidth, int old_gridHeight, int type) {
        drawData dd = new drawData();
        dd.data_type = type;

        dd.gridSpl = spl;
        dd.gridSplMax = old_splMax;
        dd.gridSplMin = old_splMin;
        dd.gridWidth = old_gridWidth;
        dd.gridHeight = old_gridHeight;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * The byte data is stored in frameData, which run() reads only for type 8. With any other type
     * these bytes are not drawn.
     */
    public void FrameData(float[] spl, float old_splMax, float old_splMin, int old_gridWidth, int old_gridHeight, int type, byte[] framed) {
        drawData dd = new drawData();
        dd.data_type = type;

        dd.gridSpl = spl;
        dd.gridSplMax = old_splMax;
        dd.gridSplMin = old_splMin;
        dd.gridWidth = old_gridWidth;
        dd.gridHeight = old_gridHeight;
        dd.frameData= framed;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * The bitmap is stored in frameImage, which run() reads only for type 9, and the grid is then
     * rotated before it is laid over the bitmap.
     */
    public void FrameData(float[] spl, float old_splMax, float old_splMin, int old_gridWidth, int old_gridHeight, int type, Bitmap framed) {
        drawData dd = new drawData();
        dd.data_type = type;

        dd.gridSpl = spl;
        dd.gridSplMax = old_splMax;
        dd.gridSplMin = old_splMin;
        dd.gridWidth = old_gridWidth;
        dd.gridHeight = old_gridHeight;
        dd.frameImage= framed;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * Queues a type 7 frame carrying both a grid and a spectrum. The render thread draws the grid
     * and then the spectrum on top of it in one pass.
     */
    public void inputfft_stft(float[] spl, float old_splMax, float old_splMin, int old_gridWidth, int old_gridHeight, float[] fft, float fftMax, float fftMin, float fftShowMax, float fftShowMin) {
        drawData dd = new drawData();
        dd.data_type = 7;

        dd.gridSpl = spl;
        dd.gridSplMax = old_splMax;
        dd.gridSplMin = old_splMin;
        dd.gridWidth = old_gridWidth;
        dd.gridHeight = old_gridHeight;

        dd.fft = fft;
        dd.fftMax = fftMax;
        dd.fftMin = fftMin;
        dd.fftShowMax = fftShowMax;
        dd.fftShowMin = fftShowMin;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * spectrumMax and spectrumMin are stored, but drawFft scales only by showMax and showMin.
     */
    public void inputFft(float[] spectrum, float spectrumMax, float spectrumMin, float showMax, float showMin) {
        drawData dd = new drawData();
        dd.data_type = 1;

        dd.fft = spectrum;
        dd.fftMax = spectrumMax;
        dd.fftMin = spectrumMin;
        dd.fftShowMax = showMax;
        dd.fftShowMin = showMin;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * Before storing the record, input_cnt is read and incremented outside the lock.
     */
    public void inputPrpd(float[] showX, float[] showY, float showYMax, float showYMin) {
        drawData dd = new drawData();
        dd.data_type = 2;

        dd.prpdX = showX;
        dd.prpdY = showY;
        dd.prpdYMax = showYMax;
        dd.prpdYMin = showYMin;
        dd.cnt = input_cnt++;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * rmsShowMax is the value that reaches the top of the view. An RMS of 0 sits on the bottom
     * edge.
     */
    public void inputRms(float[] rms, float rmsShowMax) {
        drawData dd = new drawData();
        dd.data_type = 3;

        dd.rms = rms;
        dd.rmsShowMax = rmsShowMax;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * Queues a single waveform block. drawWave scales it into the symmetric range from -wavMax to
     * wavMax.
     */
    public void inputWave(float[] wav, float wavMax) {
        drawData dd = new drawData();
        dd.data_type = 4;

        dd.wav = wav;
        dd.wavMax = wavMax;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * Queues a list of blocks for drawWave2, which right-aligns the newest samples in a window of
     * wavShowNum points. The lists are stored by reference.
     */
    public void inputWave2(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum) {
        drawData dd = new drawData();
        dd.data_type = 5;

        dd.wavs = wavs;
        dd.wavMaxs = wavMaxs;
        dd.wavShowNum = wavShowNum;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }
    /**
     * Queues blocks for drawWave3, which left-aligns samples starting after the first wavShowStart
     * of them.
     */
    public void inputWave3(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum, int wavShowStart) {
        drawData dd = new drawData();
        dd.data_type = 6;

        dd.wavs = wavs;
        dd.wavMaxs = wavMaxs;
        dd.wavShowNum = wavShowNum;
        dd.wavShowStart = wavShowStart;
        lock.lock();
        dataList.add(dd);
        cond.signal();
        lock.unlock();
    }

    /**
     * Indexed by a grid value scaled into 0 to 255: splMin maps to index 0 and splMax to 255. The
     * grid methods OR an alpha byte onto each entry before using it as a pixel.
     */
    public static final int colors[] = new int[] {8388863, 8388863, 8257791, 8061183, 7930111, 7733503, 7602431, 7405823, 7274751,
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

    /**
     * Fills the area under the spectrum curve in red. showMin maps to the bottom row and showMax
     * to the top row. For example, with showMin -100 and showMax 0, a bin at -25 gives 1 - 75/100
     * = 0.25, so it is drawn a quarter of the way down.
     */
    public void drawFft(float[] spectrum, float spectrumMax, float spectrumMin, float showMax, float showMin) {
        int wm = draw_rect_w;
        int hm = draw_rect_h;
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);    //设置样式:实心
        int xm = wm - 1, ym = hm - 1;
        Path p = new Path();

        int n = spectrum .length;
        float dt = showMax - showMin;

        // The path starts on the bottom-left corner so that closing it encloses the region between
        // the curve and the bottom edge.
        p.moveTo(0, ym);
        p.lineTo(0, ym);
        for(int i = 0; i < n; i++)
        {
            // Dividing by n - 1 puts the first bin at x = 0 and the last at x = xm. With n = 5 and
            // xm = 400 the bins land at 0, 100, 200, 300 and 400.
            float xv = (float)((double)i / (n - 1) * (double)xm);
            float yv = (float)((1.0f - ((spectrum[i] - showMin) / dt)) * ym);
            p.lineTo(xv, yv);
        }
        // The path returns along the bottom edge before closing, so the FILL style paints the
        // region under the curve.
        p.lineTo(xm, ym);
        p.lineTo(10, ym);
        p.close();

        mCanvas.drawPath(p, mPaint);
    }

    /**
     * Draws one vertical blue bar per value on a white background, each from the value's height
     * down to the bottom edge. drawLines takes four floats per segment, hence the 4 * n array.
     */
    public void drawRms(float rms[], float rmsShowMax) {
        int wm = draw_rect_w;
        int hm = draw_rect_h;

        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(4);

        int xm = wm - 1, ym = hm - 1;
        int n = rms.length;
        float pts[] = new float[4 * n];
        for(int i = 0; i < n; i++) {
            // Dividing by n + 1 keeps the bars off both edges. For n = 3 and xm = 400 they stand
            // at x = 100, 200 and 300.
            float xv = (float)((double)(i + 1) / (n + 1) * (double)xm);
            float yv = 1.0f - ((rms[i] - 0.0f) / rmsShowMax);
            pts[4 * i + 0] = xv;
            pts[4 * i + 1] = yv * ym;
            pts[4 * i + 2] = xv;
            pts[4 * i + 3] = ym;
        }

        mCanvas.drawLines(pts, mPaint);
    }

    /**
     * Draws the samples as a connected polyline on a white background. The vertical range runs
     * from -wavMax to wavMax, so 0 is on the middle row and wavMax on the top row.
     */
    public void drawWave(float[] wav, float wavMax) {
        int wm = draw_rect_w;
        int hm = draw_rect_h;

        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(1);

        int xm = wm - 1, ym = hm - 1;
        int n = wav.length;
        float wavMin = -wavMax;
        float wav_dt = wavMax - wavMin;

        // drawLines needs each segment as its own four floats, so n points make n - 1 segments.
        // Each inner point is written twice: as the end of one segment and the start of the next.
        // For n = 3, point 0 goes in slots 0-1, point 1 in slots 2-3 and 4-5, and point 2 in slots
        // 6-7.
        float pts[] = new float[4 * (n - 1)];
        for(int i = 0; i < n; i++)
        {
            // Dividing by n rather than n - 1 leaves the last point at (n - 1) / n of the width.
            // With n = 4 and xm = 400 the x values are 0, 100, 200 and 300.
            float xv = (float)((double)i / n * (double)xm);

            float yv;
            yv = (1.0f - (wav[i] - wavMin) / wav_dt) * ym;

            if (i == 0)
            {
                pts[0] = xv;
                pts[1] = yv;
            }
            else if (i == n - 1)
            {
                pts[4 * i - 2] = xv;
                pts[4 * i - 1] = yv;
            }
            else
            {
                pts[4 * i - 2] = xv;
                pts[4 * i - 1] = yv;
                pts[4 * i + 0] = xv;
                pts[4 * i + 1] = yv;
            }
        }

        mCanvas.drawLines(pts, mPaint);
    }

    /**
     * Shows a rolling window of wavShowNum points with the newest sample at the right edge. Older
     * data extends leftward through the blocks from last to first. Any slots left unfilled are
     * drawn on the middle line.
     */
    public void drawWave2(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum) {
        int wm = draw_rect_w;
        int hm = draw_rect_h;

        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(1);

        int xm = wm - 1, ym = hm - 1;

        int n = wavs.size();
        // The largest block peak sets one shared symmetric scale for every block. Starting from 0
        // means all-negative peaks leave the scale at 0.
        float wavMax = 0.0f;
        for (int i = 0; i < n; i++)
        {
            if (wavMax < wavMaxs.get(i))
                wavMax = wavMaxs.get(i);
        }

        // The spacing puts point 0 at x = 0 and point wavShowNum - 1 at x = xm. With xm = 400 and
        // wavShowNum = 5, dx is 100.
        float dx = (float)((double)xm / (wavShowNum - 1));
        float wavMin = -wavMax;
        float wav_dt = wavMax - wavMin;

        if (wavPts ==null)
            wavPts = new float[4 * (wavShowNum - 1)];

        //从最新的数据往前填充
        int iShow = wavShowNum - 1;
        // Fills the slots from right to left. With wavShowNum 5 and a single block of 3 samples,
        // the last sample goes to slot 4, then slots 3 and 2 are filled, and iShow ends at 1.
        for(int i = n - 1; i >= 0 && iShow >= 0; i--) {
            float[] wav = wavs.get(i);
            int m = wav.length;
            for(int j = m - 1; j >= 0 && iShow >= 0; j--, iShow--) {
                float xv = iShow * dx;
                float yv = (1.0f - (wav[j] - wavMin) / wav_dt) * ym;
                if (iShow == 0) {
                    wavPts[0] = xv;
                    wavPts[1] = yv;
                } else if (iShow == wavShowNum - 1) {
                    wavPts[4 * iShow - 2] = xv;
                    wavPts[4 * iShow - 1] = yv;
                } else {
                    wavPts[4 * iShow - 2] = xv;
                    wavPts[4 * iShow - 1] = yv;
                    wavPts[4 * iShow + 0] = xv;
                    wavPts[4 * iShow + 1] = yv;
                }
            }
        }

        //数据不足时剩余部分画中线
        for (int i = 0; i <= iShow; i++)
        {
            // Continuing that example, slots 0 and 1 get the middle row, so the line stays flat
            // until data reaches the left edge.
            float xv = i * dx;
            float yv = (float)(ym / 2);
            if (i == 0) {
                wavPts[0] = xv;
                wavPts[1] = yv;
            } else if (i == wavShowNum - 1) {
                wavPts[4 * i - 2] = xv;
                wavPts[4 * i - 1] = yv;
            } else {
                wavPts[4 * i - 2] = xv;
                wavPts[4 * i - 1] = yv;
                wavPts[4 * i + 0] = xv;
                wavPts[4 * i + 1] = yv;
            }
        }

        mCanvas.drawLines(wavPts, mPaint);
    }

    /**
     * Shows wavShowNum points from left to right in block order, after skipping a count of leading
     * samples. Uses the same shared symmetric scale and segment layout as drawWave2.
     */
    public void drawWave3(ArrayList<float[]> wavs, ArrayList<Float> wavMaxs, int wavShowNum, int wavShowStart) {
        int wm = draw_rect_w;
        int hm = draw_rect_h;

        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(1);

        int xm = wm - 1, ym = hm - 1;

        int n = wavs.size();
        float wavMax = 0.0f;
        for (int i = 0; i < n; i++)
        {
            if (wavMax < wavMaxs.get(i))
                wavMax = wavMaxs.get(i);
        }

        float dx = (float)((double)xm / (wavShowNum - 1));

        float wavMin = -wavMax;
        float wav_dt = wavMax - wavMin;

        if (wavPts ==null)
            wavPts = new float[4 * (wavShowNum - 1)];

        //跳过前wavShowStart个采样点
        int iShow = 0, jShow = 0;
        // jShow counts skipped samples across block boundaries. With wavShowStart 2 and blocks
        // [a,b,c] and [d,e], a and b are skipped, and c, d and e land in slots 0, 1 and 2.
        for(int i = 0; i < n && iShow < wavShowNum; i++) {
            float[] wav = wavs.get(i);
            int m = wav.length;
            for(int j = 0; j < m && iShow < wavShowNum; j++) {
                if (jShow < wavShowStart) {
                    jShow++;
                    continue;
                }
                float yNorm = 1.0f - (wav[j] - wavMin) / wav_dt;
                float xv = iShow * dx;
                float yv = yNorm * ym;
                if (iShow == 0) {
                    wavPts[0] = xv;
                    wavPts[1] = yv;
                } else if (iShow == wavShowNum - 1) {
                    wavPts[4 * iShow - 2] = xv;
                    wavPts[4 * iShow - 1] = yv;
                } else {
                    wavPts[4 * iShow - 2] = xv;
                    wavPts[4 * iShow - 1] = yv;
                    wavPts[4 * iShow + 0] = xv;
                    wavPts[4 * iShow + 1] = yv;
                }
                iShow++;
            }
        }

        mCanvas.drawLines(wavPts, mPaint);
    }

    /**
     * Colours each grid cell from the table and stretches the grid bitmap over the whole surface.
     * spl must hold at least width * height values in row order.
     */
    public void drawGrid(float[] spl, float splMax, float splMin, int width, int height) {
        if (gridImg == null || gridImgWidthLast != width || gridImgHeightLast != height) {
            gridImgWidthLast = width;
            gridImgHeightLast = height;

            gridImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            gridImgColorSize = width * height;
            gridImgColors = new int[gridImgColorSize];
        }

        float dt = splMax - splMin;

        for(int i = 0; i < gridImgColorSize; i++)
        {
            int spl_i = 0;
            // Values below splMin use index 0. For others the index is linear: with splMin 40 and
            // splMax 100, a value of 70 gives (30 / 60) * 255 = 127.5, which truncates to 127.
            if (spl[i] < splMin)
                spl_i = 0;
            else
                spl_i = (int)(((spl[i] - splMin) / dt) * 255);
            int col = 0xFF000000 | colors[spl_i];
            gridImgColors[i] = col;
        }
        // The stride is the bitmap's own width, so each row of gridImgColors starts at the next
        // row of pixels.
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, width, height);
        mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
    }
    //画图
    public void drawGridFrame(float[] spl, float splMax, float splMin, int width, int height,int type,byte[] src) {
        // Builds the grid with alpha 0x7F so the camera frame shows through, then decodes the NV21
        // bytes and draws the frame with the grid above it. The grid cache is shared with
        // drawGrid.
        Log.d("DrawFrameData1111", "FrameDataBefore: " + width+"--"+height);
        if (gridImg == null || gridImgWidthLast != width || gridImgHeightLast != height) {
            gridImgWidthLast = width;
            gridImgHeightLast = height;

            gridImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            gridImgColorSize = width * height;
            gridImgColors = new int[gridImgColorSize];
        }

        float dt = splMax - splMin;

        //低于下限的点完全透明，其余半透明
        for(int i = 0; i < gridImgColorSize; i++)
        {
            int col = 0;
            if (spl[i] < splMin)
                col = 0;
            else
                col = 0x7F000000 | colors[(int)(((spl[i] - splMin) / dt) * 255)];
            gridImgColors[i] = col;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(),0, 0, width, height);
        DrawFrameData(src, gridImg, width, height);

    }


    //画图
    public void drawGridFrame(float[] spl, float splMax, float splMin, int width, int height,int type,Bitmap src) {
        // Builds the grid the same way as the byte overload, then hands it to the Bitmap form of
        // DrawFrameData. If src is null that call draws nothing, so the canvas is posted without a
        // new picture.
        Log.d("cccc6-24", "FrameDataBefore: " + width+"--"+height+"===");
        if (src== null)
            Log.d("cccc6-24", "null");
        if (gridImg == null || gridImgWidthLast != width || gridImgHeightLast != height) {
            gridImgWidthLast = width;
            gridImgHeightLast = height;

            gridImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            gridImgColorSize = width * height;
            gridImgColors = new int[gridImgColorSize];
        }

        float dt = splMax - splMin;

        //低于下限的点完全透明，其余半透明
        for(int i = 0; i < gridImgColorSize; i++)
        {
            int col = 0;
            if (spl[i] < splMin)
                col = 0;
            else
                col = 0x7F000000 | colors[(int)(((spl[i] - splMin) / dt) * 255)];
            gridImgColors[i] = col;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(),0, 0, width, height);
        DrawFrameData(src, gridImg, width, height);
        Log.d("cccc6-24", "kkkkk哪里报错");

    }
    /**
     * Draws the opaque grid as in drawGrid, then the filled spectrum as in drawFft over it. The
     * grid and the spectrum share the full surface.
     */
    public void drawfft_stft(float[] spl, float splMax, float splMin, int width, int height, float[] spectrum, float spectrumMax, float spectrumMin, float showMax, float showMin) {
        if (gridImg == null || gridImgWidthLast != width || gridImgHeightLast != height) {
            gridImgWidthLast = width;
            gridImgHeightLast = height;

            gridImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            gridImgColorSize = width * height;
            gridImgColors = new int[gridImgColorSize];
        }

        float dt = splMax - splMin;

        for(int i = 0; i < gridImgColorSize; i++)
        {
            int spl_i = 0;
            if (spl[i] < splMin)
                spl_i = 0;
            else
                spl_i = (int)(((spl[i] - splMin) / dt) * 255);
            int col = 0xFF000000 | colors[spl_i];
            gridImgColors[i] = col;
        }
        gridImg.setPixels(gridImgColors, 0, gridImg.getWidth(), 0, 0, width, height);


        int wm = draw_rect_w;
        int hm = draw_rect_h;
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);    //设置样式:实心
        int xm = wm - 1, ym = hm - 1;
        Path p = new Path();

        int n = spectrum .length;
        float dt2 = showMax - showMin;

        p.moveTo(0, ym);
        p.lineTo(0, ym);
        for(int i = 0; i < n; i++)
        {
            float xv = (float)((double)i / (n - 1) * (double)xm);
            float yv = (float)((1.0f - ((spectrum[i] - showMin) / dt2)) * ym);
            p.lineTo(xv, yv);
        }
        p.lineTo(xm, ym);
        p.lineTo(10, ym);
        p.close();

        // The grid is drawn first so that the spectrum, drawn at reduced alpha, lies over it and
        // leaves it visible.
        mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
        // The paint is shared, so it is made opaque again for the draw methods that set no color.
        mPaint.setAlpha(128);
        mCanvas.drawPath(p, mPaint);
        mPaint.setAlpha(255);
    }

    /**
     * Plots one round dot per point on a white background. The ROUND cap with stroke width 6 makes
     * drawPoints give dots instead of squares. drawPoints reads x and y pairs, hence 2 * n floats.
     */
    public void drawPrpd(float[] showX, float[] showY, float showYMax, float showYMin) {
        int wm = draw_rect_w;
        int hm = draw_rect_h;

        mCanvas.drawColor(Color.WHITE);
        mPaint.setAntiAlias(true);//抗锯齿，使曲线更平滑
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(6);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        int xm = wm - 1, ym = hm - 1;
        int n = showX.length;
        float dy = showYMax - showYMin;

        float pts[] = new float[2 * n];
        float peak = 0;

        for(int i = 0; i < n; i++)
        {
            // showX values from 0 to 360 span the full width, so 180 lands at the middle column. y
            // uses the same min and max mapping as the other plots.
            float xv = (showX[i] / 360.0f) * xm;
            float yv = (1.0f - (showY[i] - showYMin) / dy) * ym;

            if (peak < showY[i])
                peak = showY[i];

            pts[2 * i + 0] = xv;
            pts[2 * i + 1] = yv;
        }

        mCanvas.drawPoints(pts, mPaint);
    }

    /**
     * Draws nothing unless the bytes, the grid and a locked canvas are all present. The white fill
     * clears the canvas, then the decoded frame and the grid are both stretched over draw_rect.
     */
    public void DrawFrameData(byte[] src,Bitmap gridImg,int width, int height)
    {
        if(src!=null&&gridImg!=null&&mCanvas!=null)
        {
            Log.d("DrawFrameData111", "FrameDataBefore: " + width+"--"+height);
            // The decode size is fixed here, independent of the width and height arguments, which
            // are used only in the log.
            Bitmap mBitmap=ToBitmapFunc.nv21ToBitmap(src,640, 480);
            Log.d("DrawFrameData111", "ok");
            mCanvas.drawColor(Color.WHITE);
            mCanvas.drawBitmap(mBitmap, null, draw_rect, mPaint);
            mCanvas.drawBitmap(gridImg, null, draw_rect, mPaint);
        }

    }
    /**
     * Draws nothing unless the source bitmap, the grid and a locked canvas are all present. The
     * source and the rotated grid are both stretched to draw_rect.
     */
    public void DrawFrameData(Bitmap src,Bitmap gridImg,int width, int height)
    {
         if(src!=null&&gridImg!=null&&mCanvas!=null)
        {
            // Here the grid goes through share.rotateBitmap with 90.0f before being drawn over src.
            // src is drawn first, so the grid stays on top.
            Bitmap mBitmap= share.rotateBitmap(gridImg,90.0f);
            mCanvas.drawColor(Color.WHITE);
            mCanvas.drawBitmap(src, null, draw_rect, mPaint);
            mCanvas.drawBitmap(mBitmap, null, draw_rect, mPaint);
        }

    }

    /**
     * Runs once from the constructor, before any surface exists. Registering the callback is what
     * makes surfaceCreated start the render thread.
     */
    private void initView(){
        //说明：获取SurfaceHolder对象，调用mSurfaceHolder.addCallback(this)方法指定callback为当前对象
        mSurfaceHolder=getHolder();
        mSurfaceHolder.addCallback(this);

        // The screen stays on while this view is shown. The view can take focus both from keys and
        // from touch.
        setFocusable(true);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
    }


}
