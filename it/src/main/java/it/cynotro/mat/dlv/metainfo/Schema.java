/*
 * Models a predicate schema: a name plus an ordered list of typed attributes. getSchema parses
 * annotation text such as p(x:int, y:ANY) into a Schema, and toString renders one as an "@schema"
 * directive. Attribute is a non-static inner class, so each attribute is created through its
 * owning schema, as getSchema does. Arity is simply the number of attributes held.
 */
package it.cynotro.mat.dlv.metainfo;

import it.cynotro.mat.dlv.program.metadata.datatype.AnyDatatype;
import it.cynotro.mat.dlv.program.metadata.datatype.CustomDatatype;
import it.cynotro.mat.dlv.program.metadata.datatype.Datatype;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Schema  {
	
	String name;
	
	/**
	 * Keeps insertion order; getAttributes hands out this live list, so changes made through it
	 * affect getArity and toString directly.
	 */
	List<Attribute> attributes = new LinkedList<Attribute>();
	
	public Schema(String name){
		super();
		this.name=name;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Attribute> getAttributes() {
		return attributes;
	}
	public void addAttribute(Attribute a) {
		this.attributes.add(a);
	}
	public void removeAttribute(Attribute a) {
		// Attribute does not override equals, so only the same Attribute object is removed, and
		// only its first occurrence.
		this.attributes.remove(a);
	}
	public int getArity(){
		return attributes.size();
	}
	@Override
	public String toString() {
		// A schema p with attributes x and y gives "@schema p(x:…, y:…)", where each type part is
		// the datatype's own toString; with no attributes the result is "@schema p()".
		String contentDirective="@schema "+this.getName()+"(";
		boolean isFirst=true;
		Iterator<Attribute> itA=this.getAttributes().iterator();
		while(itA.hasNext()){
			Attribute attr=itA.next();
			if(isFirst)
				isFirst=false;
			else
				contentDirective+=", ";
			
			contentDirective+=attr.getName()+":"+attr.getDatatype();
		}
		contentDirective+=")";
		return contentDirective;
	}
	
	/**
	 * name may be null; getSchema stores null for a blank attribute name.
	 */
	public class Attribute{
		String name;
		Datatype datatype;
		
		public Attribute(String name, Datatype dt){
			this.name=name;
			this.datatype=dt;
		}

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public Datatype getDatatype() {
			return datatype;
		}
		public void setDatatype(Datatype datatype) {
			this.datatype = datatype;
		}
	}
	
	
	/**
	 * Trace for "p(x:int, y:ANY)": the name is "p" and the text becomes "x:int, y:ANY)"; x takes
	 * the type up to the comma ("int", a CustomDatatype); y finds no comma, so its type runs up to
	 * ")" ("ANY", the shared AnyDatatype). A null annotation throws on trim.
	 */
	public static Schema getSchema(String annotation) {
		Schema schema = null;
		
		String annot = annotation.trim();
		
		String predicateName = null;
		/* dentro le virgolette può esserci una stringa (anche vuota), ma è solo valida come predicateName o attributeName
		 * quindi come primo passo identifico eventuali stringhe*/
		if(annot.startsWith("\"")) 
			predicateName = annot.substring(0, annot.indexOf("\"", 1)+1);
		else if(annot.contains("("))
			predicateName = annot.substring(0, annot.indexOf("("));
		else predicateName = annot;
		
		schema = new Schema(predicateName);
		// The name is a prefix of annot, so cutting its length leaves the text that follows it.
		annot = annot.substring(predicateName.length());
		annot = annot.trim();
		
		boolean stop=false;
		/* Mi pulisco l'inizio, non so se ad esempio il predicato ha attributi */ 
		if (!annot.startsWith("(")) {
			stop=true;
		}else{
			String contentAttrs= annot.substring(annot.indexOf("(")+1, annot.indexOf(")"));
			if(contentAttrs.trim().equals("")){
				stop=true;
			}else{
				// Only the opening parenthesis is dropped; the closing one stays to end the last
				// type.
				annot = annot.replaceFirst("\\(", "");
			}
		}
		annot=annot.trim();

		while(!stop){
			//estraggo il nome dell'attributo
			String attributeName= null;
					
			// A quoted name keeps its quotes; otherwise the name runs up to the first ':' or takes
			// all remaining text.
			if(annot.startsWith("\""))
				attributeName= annot.substring(0, annot.indexOf("\"", 1)+1);
			else if(annot.contains(":"))
				attributeName= annot.substring(0, annot.indexOf(":"));
			else
				attributeName=annot;
				
			annot= annot.substring(attributeName.length());
			annot = annot.trim();
			
			//la notazione di un attributo è nomeattributo:tipodatoattributo
			
			if(!annot.startsWith(":")){
				// A name not followed by ':' makes the whole parse return null, discarding
				// attributes already read.
				return null;
			}else{
				annot = annot.replaceFirst(":", "");
				
				String attributeType=null;
				// The type is a quoted string, the text up to the next ',', or the text up to ')'.
				if(annot.startsWith("\""))
					attributeType= annot.substring(0, annot.indexOf("\"", 1)+1);
				else if(annot.contains(","))
					attributeType= annot.substring(0, annot.indexOf(","));
				else
					attributeType= annot.substring(0, annot.indexOf(")"));  //solo incaso di ?attr:??)
				annot = annot.substring(attributeType.length());
				
				annot = annot.trim();
						
				if(attributeName.trim().equals(""))
					attributeName=null; //costante di default che identifica una stringa vuota
				
				Datatype datatype;
				// Blank and "ANY" types both map to AnyDatatype; anything else becomes a
				// CustomDatatype of the trimmed text.
				if(attributeType.trim().equals(""))
					datatype=AnyDatatype.getInstance();
				else if(attributeType.trim().equals("ANY"))
					datatype=AnyDatatype.getInstance();
				else
					datatype=new CustomDatatype(attributeType.trim());	
				
				schema.addAttribute(schema.new Attribute(attributeName, datatype));
				// A comma continues with the next attribute; anything else, normally ")", ends
				// parsing, and text after it is ignored.
				if(!annot.startsWith(",")){
					stop=true;
				}else{
					annot = annot.replaceFirst(",", "").trim();
				}
			}
		}
		
		return schema;
	}
	
}
