package com.draranix.util;

import java.util.Arrays;

/**
 * Convierte un byte[] en varios tipos datos (primitivos) 
 * leidos en secuencia desde una posicion inicial.
 * 
 * Tambien almacena varios tipos primitivos en un array de
 * bytes 
 */
public class ByteBuffer {
    /**
     * array de bytes que contiene un conjunto de tipos de datos
     */
    private byte[] bytes = null;
    
    /**
     * indice de la posicion actual del buffer
     */
    private int offset = 0;
    
    /**
     * numero efectivo de bytes que contiene el array de bytes 
     * es < bytes.length cuando el array de bytes se reservo con un tamaño 
     * superior al efectivo y es corregido por set(byte[] , int ) 
     */
    private int size = 0;
    
    /**
     * constructor
     */
    public ByteBuffer() {}
    /**
     * constructor
     * @param dimension	tamaño del buffer
     */
    public ByteBuffer(int dimension) {
    	if (dimension < 0)
    		throw new IndexOutOfBoundsException("dimension de buffer negativa");
    	
    	// The new array is zero filled and size equals its length, so the buffer reads as
    	// dimension zero bytes and add() appends after them. Example: new ByteBuffer(4) followed
    	// by add(1) leaves size 5.
    	bytes = new byte[dimension];
    	this.offset = 0;
    	this.size = dimension;
    }
    /**
     * constructor
     * @param datos array de bytes
     */
    public ByteBuffer(byte[] datos) {
        if (datos != null){
            // The caller's array is copied, so later changes to datos do not reach this buffer. A
            // null datos leaves bytes null and size 0, and every read throws.
            this.bytes = Arrays.copyOf(datos, datos.length);
            this.size = bytes.length;
        }
        this.offset = 0;
    }
    
    /**
	 * implementa la inicializacion del array de bytes (de longitud conocida) 
	 * @param datos array de bytes objeto de esta clase
	 */
	public void set(byte[] datos) {
		// A null datos goes through with size 0. The current array is kept, not released.
		this.set(datos, datos == null ? 0 : datos.length);
	}

    /**
	 * implementa la inicializacion del array de bytes (de longitud conocida) 
	 * @param datos	array de bytes objeto de esta clase
	 * @param sizeNeto valor de la longitud neta del array de bytes recibido
	 * @return void
	 */
	public void set(byte[] datos, int sizeNeto) {
		// The read position restarts at zero even when the call then throws on sizeNeto.
		this.offset = 0;
		
		if (datos == null) {
			this.size = 0;
		} else {
			if (sizeNeto > datos.length)
				throw new IndexOutOfBoundsException("parametro sizeNeto supera ek tamaño fisico del array de entrada");
			
			this.size = sizeNeto;
			
			// The existing array is reused when it can hold sizeNeto bytes. Bytes past size keep
			// their old content but stay out of reads, getBytes() and toString(), which all stop
			// at size.
			if (this.bytes != null && this.bytes.length >= this.size) {
				System.arraycopy(datos, 0, bytes, 0, this.size);
			} else  {
				// Only the first sizeNeto bytes of datos are kept.
				this.bytes = Arrays.copyOf(datos, this.size);
			}
		}
	}

    /**
     * recupera siguiente short de la posicion actual y mueve
     * el puntero de la posicion actual para que quede situada 
     * al siguiente
     * 
     * @return short correspondiente a la sucuencia de dos
     *      bytes a partir de la posicion cuarrente
     */
    public short nextShort() {
        // Checked before offset moves, so on failure the position is unchanged.
        checkSize(2);
        
        short res = 0;
        
        // Values are little-endian, the first byte being the low one. Example: bytes 0x34, 0x12
        // give 0x1234, and bytes 0xff, 0xff give -1 once narrowed to short.
        res = (short) (bytes[offset++] & 0xff);
        int byteNum = bytes[offset++] & 0xff;
        byteNum <<= 8;
        res |= byteNum;
        
        return res;        
    }
    
    /**
     * recupera siguiente byte de la posicion actual y mueve
     * el puntero de la posicion actual para que quede situada 
     * en el siguiente
     * 
     * @return byte correspondiente a la posicion cuarrente
     */
    public byte nextByte() {
        checkSize(1);
        // Masking and narrowing back to byte leaves the value as it was, so negative bytes come
        // back negative.
        return (byte)(bytes[offset++] & 0xff);
    }

    /**
     * recupera siguiente entero de la posicion actual y mueve
     * el puntero de la posicion actual para que quede situada 
     * en el siguiente
     * 
     * @return int correspondiente a la sucuencia de cuarro
     *      bytes a partir de la posicion cuarrente
     */
    public int nextInt() {
        checkSize(4);
        
        int res = 0;
        
        // Example: bytes 0x78, 0x56, 0x34, 0x12 give 0x12345678.
        res = bytes[offset++] & 0xff;
        int byteNum = bytes[offset++] & 0xff;
        byteNum <<= 8;
        res |= byteNum;
        
        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 16;
        res |= byteNum;
        
        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 24;
        res |= byteNum;
        
        return res;
    }
    
    /**
     * recupera siguiente entero de la posicion actual y mueve
     * el puntero de la posicion actual para que quede situada 
     * al siguiente
     * 
     * @return long correspondiente a la sucuencia de ocho
     *      bytes a partir de la posicion cuarrente
     */
    public long nextLong(){
        checkSize(8);
         
        long res = 0;
        
        res = bytes[offset++] & 0xff;
        // byteNum is a long so the shifts of 32 to 56 bits reach the high half. On an int, Java
        // would reduce those shift counts modulo 32 and the bytes would overlay the low ones.
        long byteNum = bytes[offset++] & 0xff;
        byteNum <<= 8;
        res |= byteNum;
        
        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 16;
        res |= byteNum;
        
        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 24;
        res |= byteNum;

        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 32;
        res |= byteNum;
        
        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 40;
        res |= byteNum;
        
        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 48;
        res |= byteNum;

        byteNum = bytes[offset++] & 0xff;
        byteNum <<= 56;
        res |= byteNum;
        
        return res;
    }
    
    /**
     * recupera el siguiente float de la posicion actual y mueve
     * el puntero de la posicion actual para que quede situada 
     * al siguiente
     * 
     * @return el proximo real leido del buffer
     */
    public float nextFloat(){
        // Reads the IEEE 754 bit pattern written by add(float), in the same byte order.
        return Float.intBitsToFloat(this.nextInt());
    }
    
    /**
     * recupera el siguiente double de la posicion actual y mueve
     * el puntero de la posicion actual para que quede situada 
     * al siguiente
     * 
     * @return el proximo real leido del bufer
     */
    public double nextDouble(){
        return Double.longBitsToDouble(this.nextLong());
    }

    /**
     * inserta la secuencia de bytes que corresponden al float
     * que recibe como parametro en la posicion seguiente de
     * forma que quede incluido en el buffer
     * 
     * @param num   real a insertar
     * @return void
     */
    public void add(float num){
        // Every add appends at size, not at the read offset, so reading and writing move
        // independently.
        insert(incSize(4), Float.floatToIntBits(num) );
    }

    /**
     * inserta la secuencia de bytes que corresponden al double
     * que recibe como parametro en la posicion seguiente de
     * forma que quede incluido en el buffer
     * 
     * @param num   real a insertar
     * @return void
     */
    public void add(double num){
    	insert( incSize(8), Double.doubleToLongBits( num ) );
    }

    /**
     * inserta la secuencia de bytes que corresponden al short
     * que recibe como parametro en la posicion seguiente de
     * forma que quede incluido en el buffer
     * 
     * @param num   short a insertar
     * @return void
     */
    public void add(short num){
    	insert(incSize(2), num );
    }

    /**
     * inserta la secuencia de bytes que corresponden al byte
     * que recibe como parametro en la posicion seguiente de
     * forma que quede incluido en el buffer
     * 
     * @param num   byte a insertar
     * @return void
     */
    public void add(byte num){
    	insert(incSize(1), num );
    }

    /**
     * inserta la secuencia de bytes que corresponden al entero
     * que recibe como parametro en la posicion seguiente de
     * forma que quede incluido en el buffer
     * 
     * @param num   entero a insertar
     * @return void
     */
    public void add(int num){
    	insert(incSize(4), num );
    }

    /**
     * inserta la secuencia de bytes que corresponden al long
     * que recibe como parametro en la posicion seguiente de
     * forma que quede incluido en el buffer
     * 
     * @param num   long a insertar
     * @return void
     */
    public void add(long num){
    	insert(incSize(8), num );
    }

    /**
     * incrementa el tamaño fisico del buffer si es necesario 
     * para acomodar el nuevo tamaño
     * @param incremento	numero de bytes en que se requiere incrementar
     * 			el tamaño neto actual
     * @return int 		posicion desde la que se pueden escribir los nuevos bytes
     */
    private int incSize(int incremento){
    	// Stays 0 when there is no array yet, since size is 0 in that case as well.
    	int offset = 0;
    	
    	if (this.bytes == null){
    		this.bytes = new byte[incremento];
    		this.size = bytes.length;
    	} else if (this.bytes.length >= size + incremento) {
        	offset = size;
        	size += incremento;
        } else {
        	offset = size;
        	size += incremento;
        	// Grows to the exact new size with no spare room, so every add past capacity copies
        	// the whole array. Appending n ints to a full buffer costs n copies.
        	this.bytes = Arrays.copyOf(bytes, size);
        }
    	
    	return offset;
    }
    /**
     * inserta la secuencia de bytes que corresponden al short
     * que recibe como parametro en la posicion dada sobre el
     * buffer (no hace insercion en sentido estricto)
     * 
     * @param offset   posicion desde la que se inserta
     * @param num	short a insertar
     * @return void
     */
    private void insert(int offset, short num) {
        // Always passes after incSize. It only matters for a call with some other offset.
        checkSize(offset, 2);
        
    	bytes[offset++] = (byte)(num & 0xff);
    	bytes[offset]   = (byte)( (num >>> 8) & 0xff);
    }

    /**
     * inserta la secuencia de bytes que corresponden al byte
     * que recibe como parametro en la posicion dada sobre el
     * buffer (no hace insercion en sentido estricto)
     * 
     * @param offset   posicion desde la que se inserta
     * @param num	byte a insertar
     * @return void
     */
    private void insert(int offset, byte num) {
        checkSize(offset, 1);
        
    	bytes[offset]   = (byte)(num & 0xff);
    }
      
    /**
     * inserta la secuencia de bytes que corresponden al entero
     * que recibe como parametro en la posicion dada sobre el
     * buffer (no hace insercion en sentido estricto)
     * 
     * @param offset   posicion desde la que se inserta
     * @param num	entero a insertar
     * @return void
     */
    private void insert(int offset, int num) {
        checkSize(offset, 4);
        
    	bytes[offset++] = (byte)(num & 0xff);
    	bytes[offset++] = (byte)( (num >>> 8 ) & 0xff);
    	bytes[offset++] = (byte)( (num >>> 16) & 0xff);
    	bytes[offset]   = (byte)( (num >>> 24) & 0xff);
    }
    
    /**
     * inserta la secuencia de bytes que corresponden al long
     * que recibe como parametro en la posicion dada sobre el
     * buffer (no hace insercion en sentido estricto)
     * 
     * @param offset   entero con la posicion desde la que habra
     *      de insertar el long recibido como parametro
     * @param num	long a insertar
     * @return void
     */
    private void insert(int offset, long num) {
        checkSize(offset, 8);
        
    	bytes[offset++] = (byte)(num  & 0xff);
    	bytes[offset++] = (byte)( (num >>> 8 ) & 0xff);
    	bytes[offset++] = (byte)( (num >>> 16) & 0xff);
    	bytes[offset++] = (byte)( (num >>> 24) & 0xff);
    	bytes[offset++] = (byte)( (num >>> 32) & 0xff);
    	bytes[offset++] = (byte)( (num >>> 40) & 0xff);
    	bytes[offset++] = (byte)( (num >>> 48) & 0xff);
    	bytes[offset]   = (byte)( (num >>> 56) & 0xff);    	
    }
       
    /**
     * comprueba que el buffer tiene el tamaño determinado @size
     * necesario para acomodar un numero determinado @numeroBytes 
     * de bytes mas a partir de la posicion indicada 
     * 
     * @return void   lanza IndexOutOfBoundsException si no hay tamaño 
     * 		suficiente en el buffer para todos esos bytes
     */
    private void checkSize(int offset, int numeroBytesLibres) {
        // The limit is the net size, not bytes.length, so spare capacity left by set() is never
        // readable.
        if (this.bytes == null 
            || this.size < (offset + numeroBytesLibres))
        	throw new IndexOutOfBoundsException("no hay "                                           
                                            + numeroBytesLibres
                                            + " desde la posicion " + offset
                                            + " hasta el final del buffer");
    }

    /**
     * comprueba si hay (al menos) un byte en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya al menos un byte,
     *      false en caso contrario
     */
    public boolean hasNext() {
        // Only one byte is required here. Wider reads need the matching hasNextX check.
        if (this.size > this.offset) {
            return true;
        } else {
            return false;            
        }
    }

    /**
     * comprueba si hay (al menos) un byte en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya al menos un byte,
     *      false en caso contrario
     */
    public boolean hasNextByte() {
        return hasNext();
    }

    /**
     * comprueba si hay (al menos) un short en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya, false en caso contrario
     */
    public boolean hasNextShort() {
        return booleanCheck(2);
    }

    /**
     * comprueba si hay (al menos) un entero en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya algun entero, false en caso contrario
     */
    public boolean hasNextInt() {
        return booleanCheck(4);
    }
    
    /**
     * comprueba si hay (al menos) un real en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya algun real,
     *      false en caso contrario
     */
    public boolean hasNextFloat() {
        return booleanCheck(4);
    }

    /**
     * comprueba si hay (al menos) un long en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya, false en caso contrario
     */
    public boolean hasNextLong() {
        return booleanCheck(8);
    }

    /**
     * comprueba si hay (al menos) un double en el buffer a partir de la posicion cursor
     * 
     * @return  true en caso de que si haya, false en caso contrario
     */
    public boolean hasNextDouble() {
        return booleanCheck(8);
    }

    /**
     * comprueba si checkSize no arroja excepcion
     * 
     * @param i  numero de bytes cuya disponibilidad se desea comprobar
     * @return boolean	 true si ha ido bien, false si dio excepcion
     */
    private boolean booleanCheck(int i) {
        try
        {
        	// Any exception counts as unavailable, so this answers false instead of throwing.
        	checkSize(i);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    /**
     * comprueba si hay (al menos) numeroBytes a partir de la posicion actual 
     * de @offset en el buffer
     * 
     * @param numeroBytes	numero de bytes 
     * @return void   lanza IndexOutOfBoundsException si no hay tamaño 
     * 		suficiente en el buffer para todos esos bytes
     */
    private void checkSize(int numeroBytes) {
    	this.checkSize(this.offset , numeroBytes);
    }
    
    /**
     * @return el valor actual del offset, de forma que permite 
     * posicionarse sobre el buffer haciendo operaciones next
     */
    public int getOffset(){
        return this.offset;
    }
    
    /**
     * resetea el buffer
     */
    public void reset(){
    	// Empties and rewinds the buffer but keeps the current array for reuse by set().
    	this.set(null);
    }
    
    /**
     * reposiciona el offset del buffer al inicio
     */
    public void rewind(){
        // Contents and size stay as they are; reads start again from the first byte.
        this.offset = 0;
    }
    
    /**
	 * devuelve el tamaño neto actual del buffer
	 * @return int tamaño actual del buffer
	 */
	public int size() {
		return size;
	}
    
	/**
	 * Devuelve una copia del array de bytes subyacente
	 * 	 limitada al tamaño neto
	 * @return byte[]	array de bytes que se ha construido
	 */
	public byte[] getBytes() {
		// After reset() the array is kept, so this returns an empty array rather than null. It
		// returns null only when no array was ever assigned.
		return (bytes==null ? null : Arrays.copyOf(this.bytes, size));
	}
	
	/**
	 * encola los bytes recibidos como parametro
	 * @param bytes secuencia de bytes a incorporar
	 *  del buffer
	 * @return void
	 */
	public void add(byte[] bytes) {
		// Appends one byte at a time, each going through incSize.
		if (bytes != null && bytes.length > 0)
			for(byte b : bytes)
				add(b);
	}
	
	/**
	 * devuelve N bytes a partir de la poisicion actual dentro del buffer
	 * o sea un substring del buffer
	 * @param n numero de bytes del buffer a recoger apartir de la posicion actual
	 * @return byte[] los bytes leidos
	 */
	public byte[] nextBytes(int n) {
		// A negative n throws NegativeArraySizeException. If fewer than n bytes remain, nextByte
		// throws partway and offset stays advanced past the bytes already read.
		byte[] bytes = new byte[n];
				
		for (int i = 0; i < n; i++) bytes[i] = nextByte();
	
		return bytes;
	}
	
	/**
	 * @return	secuencia de bytes separados por comas 
	 *      y encerrada entre corchetes
	 */
	@Override
	public String toString() {
		if (size == 0){
	         return "[]";
		} else {
			// This is only an initial capacity. Bytes print as signed decimals such as -1 or 127,
			// and the buffer grows past it as needed.
			StringBuffer sb = new StringBuffer(2*size-1 + 2);
			sb.append('[');	
			for(int i=0 ; i < (this.size-1) ; i++){
				sb.append(this.bytes[i]);
				sb.append(',');	
			}
			sb.append(this.bytes[(this.size-1)]);
			sb.append(']');
			return sb.toString();
		}
	}
}
